/*
 * Holds the box geometry, scroll amounts, two range indices and four style values for a single run
 * of text, and paints it. Painting splits a TextBuffer at the two indices into the text before,
 * inside and after the range. It fills a rectangle under each cell of the range, draws each run
 * with FontRenderer.drawSpan, and can add a vertical marker line. Int fields hold encoded values,
 * so they are meant to be set only through the setters and read only through the painters. paint,
 * drawLayout and drawLayoutAlt follow the same steps, but only paint takes a check argument that
 * can stop early or throw.
 */
package unnamed;

// Int fields are stored multiplied by a constant and decoded by its inverse on read.
public class WidgetLayout2 {
   int anchorX;
   int paddingRight;
   int limitIndex;
   static final float RATIO = 0.9F;
   int extent;
   int originX;
   int originY;
   int paddingLeft;
   int paddingBottom;
   int offset;
   int spacing;
   int paddingTop;
   int maxIndex;
   boolean showBorder;

   public static void validateLayout(RegionMap regionMap) {
      if (regionMap == null) {
         regionMap.clear();
      }

   }

   /**
    * The code uses anchorX as the box width and extent as its height, subtracts offset from x and
    * spacing from y, and treats maxIndex and limitIndex as the two ends of the range; the check
    * argument does not affect what is stored.
    */
   public void setBounds(int originX, int originY, int anchorX, int extent, int offset, int spacing, int maxIndex, int limitIndex, boolean showBorder, byte check) {
      try {
         this.originX = -1748211401 * originX;
         this.originY = originY * 1388104847;
         this.anchorX = anchorX * 2027224099;
         this.extent = extent * 1012062697;
         this.offset = 1128575017 * offset;
         this.spacing = spacing * 1103629739;
         this.maxIndex = maxIndex * -1643609261;
         this.limitIndex = 1646174855 * limitIndex;
         this.showBorder = showBorder;
      } catch (RuntimeException runtimeException) {
         throw Mode3.wrapError(runtimeException, "xg.al(" + ')');
      }
   }

   public static void applyPadding(WidgetLayout2 widget, int left, int top, int right, int bottom) {
      if (widget == null) {
         widget.setPadding(left, left, left, left, left);
      } else {
         // Uses the same encodings as setPadding, so the painters read these fields back the same
         // way.
         widget.paddingLeft = left * -1345124215;
         widget.paddingTop = top * -926209857;
         widget.paddingRight = 1810593919 * right;
         widget.paddingBottom = -1764972345 * bottom;
      }

   }

   public WidgetLayout2() {
      // Zero encodes to zero, so both indices start at a decoded 0, which is an empty range.
      this.maxIndex = this.limitIndex = 0;
   }

   /**
    * paddingLeft goes to text outside the range and to the marker line, paddingRight to text
    * inside the range, paddingTop to every run and the second marker line, and paddingBottom to
    * the fill rectangles.
    */
   public void setPadding(int left, int top, int right, int bottom, int check) {
      try {
         this.paddingLeft = left * -1345124215;
         this.paddingTop = top * -926209857;
         this.paddingRight = 1810593919 * right;
         this.paddingBottom = -1764972345 * bottom;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "xg.ab(" + ')');
      }
   }

   public void paint(TextBuffer textBuffer, FontRenderer fontRenderer, int check) {
      try {
         // With no renderer nothing is drawn. A check of -798597175 turns this case into an
         // IllegalStateException, which the catch then wraps.
         if (fontRenderer == null) {
            if (check == -798597175) {
               throw new IllegalStateException();
            }
         } else {
            int offsetX = fontRenderer.lineHeight;
            // The marker length is the box height, capped at 0.9 of the line height. For example,
            // a line height of 20 gives 18, so a box 30 tall gets an 18-pixel marker, and one 12
            // tall gets 12.
            int clipHeight = Math.min(1759219289 * this.extent, (int)(0.9F * (float)offsetX));
            int ratio = textBuffer.alignedWidth(902927243 * this.anchorX, -2138081224);
            int offsetY = TextBuffer.alignOffsetOf(textBuffer, 1759219289 * this.extent, 503405342);
            // The local anchorX is the start x of the text: the aligned offset inside the box,
            // plus the box left edge, minus the horizontal scroll. With an origin of 100, an
            // offset of 10 and an alignedWidth result of 5, it is 95.
            int anchorX = ratio + (1159830663 * this.originX - this.offset * -715264999);
            // Adding one line height moves the baseline down from the box top; the vertical scroll
            // is subtracted and the buffer's own alignment offset is added.
            int y = offsetX + (1900728943 * this.originY - this.spacing * -1465219837 + offsetY);
            // Clips to the box rectangle so that scrolled text outside it is not drawn.
            Rasterizer2.setClip(1159830663 * this.originX, 1900728943 * this.originY, 1159830663 * this.originX + this.anchorX * 902927243, 1900728943 * this.originY + 1759219289 * this.extent);
            int indexA = 532710199 * this.limitIndex;
            int indexB = this.maxIndex * 937212123;
            // Orders the ends so indexA <= indexB whichever was set last; for example, limitIndex
            // 7 and maxIndex 3 become 3..7. In paint only, a check of -798597175 returns here
            // instead, before anything is drawn.
            if (indexA > indexB) {
               if (check == -798597175) {
                  return;
               }

               int swap = indexA;
               indexA = indexB;
               indexB = swap;
            }

            // The first three runs cover the whole buffer: before the range, the range itself, and
            // from the range end to the buffer length. The fourth run spans 0..maxIndex, so the
            // marker sits at maxIndex, not at the later of the two ends.
            TextLine headSpan = textBuffer.selectRange(0, indexA, (byte)42);
            TextLine lowerHeads = textBuffer.selectRange(indexA, indexB, (byte)41);
            TextLine tailSpan = textBuffer.selectRange(indexB, textBuffer.length(-2027070292), (byte)43);
            TextLine lowerBases = textBuffer.selectRange(0, 937212123 * this.maxIndex, (byte)41);
            int maxHeadHeight;
            int drawY;
            int drawWidth;
            if (!lowerHeads.isEmpty(-251418078)) {
               if (check == -798597175) {
                  throw new IllegalStateException();
               }

               maxHeadHeight = fontRenderer.ascent + fontRenderer.descent;

               // The rectangles are drawn before any text so the text lands on top. Each one is as
               // wide as its cell's glyph and ascent plus descent tall, and is placed by the
               // cell's depth in x and its flag in y, measured from the top of the line.
               for(drawY = 0; drawY < TextLine.lengthOf(lowerHeads, 2110607692); ++drawY) {
                  SettingsHolder cell = TextLine.getCell(lowerHeads, drawY, -16711936);
                  drawWidth = 124027795 * cell.depth + anchorX;
                  int glyphWidth = fontRenderer.glyphWidth(cell.kind);
                  Rasterizer2.fillRect(drawWidth, -796858237 * cell.flag + y - offsetX, glyphWidth, maxHeadHeight, -1139435273 * this.paddingBottom);
               }
            }

            if (!headSpan.isEmpty(1125587313)) {
               if (check == -798597175) {
                  throw new IllegalStateException();
               }

               // The three runs are drawn independently from the same start point; the shown code
               // passes no x advance between them.
               FontRenderer.drawSpan(fontRenderer, headSpan, anchorX, y, -287773255 * this.paddingLeft, 457983807 * this.paddingTop, -1);
            }

            if (!lowerHeads.isEmpty(-1768331060)) {
               if (check == -798597175) {
                  throw new IllegalStateException();
               }

               FontRenderer.drawSpan(fontRenderer, lowerHeads, anchorX, y, 373049215 * this.paddingRight, 457983807 * this.paddingTop, -1);
            }

            if (!tailSpan.isEmpty(1190753238)) {
               if (check == -798597175) {
                  throw new IllegalStateException();
               }

               FontRenderer.drawSpan(fontRenderer, tailSpan, anchorX, y, -287773255 * this.paddingLeft, this.paddingTop * 457983807, -1);
            }

            if (this.showBorder) {
               if (check == -798597175) {
                  return;
               }

               // The end position of the 0..maxIndex run gives the marker's offset from the text
               // start.
               ObjectPair endPosition = lowerBases.endPosition((byte)13);
               int startX = anchorX + (Integer)endPosition.first;
               int startY = y + (Integer)endPosition.second;
               // The marker rises by the capped height from that point.
               drawY = startY - clipHeight;
               Rasterizer2.drawLine(startX, startY, startX, drawY, -287773255 * this.paddingLeft);
               // A decoded paddingTop of -1 skips the second line. Otherwise the second line is
               // drawn one pixel right and one pixel down from the first.
               if (-1 != 457983807 * this.paddingTop) {
                  if (check == -798597175) {
                     throw new IllegalStateException();
                  }

                  Rasterizer2.drawLine(1 + startX, 1 + startY, 1 + startX, 1 + drawY, this.paddingTop * 457983807);
               }
            }

         }
      } catch (RuntimeException e) {
         // Any runtime failure from the helpers is rethrown wrapped with this tag.
         throw Mode3.wrapError(e, "xg.ac(" + ')');
      }
   }

   /**
    * Stores the same fields in the same way as setBounds, but has no check argument and does no
    * error wrapping.
    */
   public void setDimensions(int originX, int originY, int anchorX, int extent, int offset, int spacing, int maxIndex, int limitIndex, boolean showBorder) {
      this.originX = -1748211401 * originX;
      this.originY = originY * 1388104847;
      this.anchorX = anchorX * 2027224099;
      this.extent = extent * 1012062697;
      this.offset = 1128575017 * offset;
      this.spacing = spacing * 1103629739;
      this.maxIndex = maxIndex * -1643609261;
      this.limitIndex = 1646174855 * limitIndex;
      this.showBorder = showBorder;
   }

   /**
    * Identical in effect to setDimensions.
    */
   public void setExtents(int originX, int originY, int anchorX, int extent, int offset, int spacing, int maxIndex, int limitIndex, boolean showBorder) {
      this.originX = -1748211401 * originX;
      this.originY = originY * 1388104847;
      this.anchorX = anchorX * 2027224099;
      this.extent = extent * 1012062697;
      this.offset = 1128575017 * offset;
      this.spacing = spacing * 1103629739;
      this.maxIndex = maxIndex * -1643609261;
      this.limitIndex = 1646174855 * limitIndex;
      this.showBorder = showBorder;
   }

   /**
    * Despite its name, this sets every geometry field and the range indices, exactly as
    * setDimensions does.
    */
   public void setSpacing(int originX, int originY, int anchorX, int extent, int offset, int spacing, int maxIndex, int limitIndex, boolean showBorder) {
      this.originX = -1748211401 * originX;
      this.originY = originY * 1388104847;
      this.anchorX = anchorX * 2027224099;
      this.extent = extent * 1012062697;
      this.offset = 1128575017 * offset;
      this.spacing = spacing * 1103629739;
      this.maxIndex = maxIndex * -1643609261;
      this.limitIndex = 1646174855 * limitIndex;
      this.showBorder = showBorder;
   }

   /**
    * Unwrapped form of setPadding, using the same encodings.
    */
   public void setInsets(int left, int top, int right, int bottom) {
      this.paddingLeft = left * -1345124215;
      this.paddingTop = top * -926209857;
      this.paddingRight = 1810593919 * right;
      this.paddingBottom = -1764972345 * bottom;
   }

   /**
    * Follows the same steps as paint without any check branches of its own, so reversed indices
    * are always swapped and a null renderer simply draws nothing.
    */
   public void drawLayout(TextBuffer textBuffer, FontRenderer fontRenderer) {
      if (fontRenderer != null) {
         int offsetX = fontRenderer.lineHeight;
         int clipHeight = Math.min(1759219289 * this.extent, (int)(0.9F * (float)offsetX));
         int ratio = textBuffer.alignedWidth(902927243 * this.anchorX, -2146702668);
         int offsetY = TextBuffer.alignOffsetOf(textBuffer, 1759219289 * this.extent, -601022114);
         int anchorX = ratio + (1159830663 * this.originX - this.offset * -715264999);
         int y = offsetX + (1900728943 * this.originY - this.spacing * -1465219837 + offsetY);
         Rasterizer2.setClip(1159830663 * this.originX, 1900728943 * this.originY, 1159830663 * this.originX + this.anchorX * 902927243, 1900728943 * this.originY + 1759219289 * this.extent);
         int indexA = 532710199 * this.limitIndex;
         int indexB = this.maxIndex * 937212123;
         if (indexA > indexB) {
            int swap = indexA;
            indexA = indexB;
            indexB = swap;
         }

         TextLine headSpan = textBuffer.selectRange(0, indexA, (byte)39);
         TextLine lowerHeads = textBuffer.selectRange(indexA, indexB, (byte)93);
         TextLine tailSpan = textBuffer.selectRange(indexB, textBuffer.length(394334771), (byte)127);
         TextLine lowerBases = textBuffer.selectRange(0, 937212123 * this.maxIndex, (byte)70);
         int endY;
         if (!lowerHeads.isEmpty(-1257282455)) {
            int maxHeadHeight = fontRenderer.ascent + fontRenderer.descent;

            for(int cellIndex = 0; cellIndex < TextLine.lengthOf(lowerHeads, 2083541938); ++cellIndex) {
               SettingsHolder cell = TextLine.getCell(lowerHeads, cellIndex, -16711936);
               int drawX = 124027795 * cell.depth + anchorX;
               int glyphWidth = fontRenderer.glyphWidth(cell.kind);
               Rasterizer2.fillRect(drawX, -796858237 * cell.flag + y - offsetX, glyphWidth, maxHeadHeight, -1139435273 * this.paddingBottom);
            }
         }

         if (!headSpan.isEmpty(1463331325)) {
            FontRenderer.drawSpan(fontRenderer, headSpan, anchorX, y, -287773255 * this.paddingLeft, 457983807 * this.paddingTop, -1);
         }

         if (!lowerHeads.isEmpty(1156215732)) {
            FontRenderer.drawSpan(fontRenderer, lowerHeads, anchorX, y, 373049215 * this.paddingRight, 457983807 * this.paddingTop, -1);
         }

         if (!tailSpan.isEmpty(1417291688)) {
            FontRenderer.drawSpan(fontRenderer, tailSpan, anchorX, y, -287773255 * this.paddingLeft, this.paddingTop * 457983807, -1);
         }

         if (this.showBorder) {
            ObjectPair endPosition = lowerBases.endPosition((byte)13);
            int startX = anchorX + (Integer)endPosition.first;
            int startY = y + (Integer)endPosition.second;
            endY = startY - clipHeight;
            Rasterizer2.drawLine(startX, startY, startX, endY, -287773255 * this.paddingLeft);
            if (-1 != 457983807 * this.paddingTop) {
               Rasterizer2.drawLine(1 + startX, 1 + startY, 1 + startX, 1 + endY, this.paddingTop * 457983807);
            }
         }

      }
   }

   /**
    * Does the same as drawLayout; only the extra int and byte arguments passed on to TextBuffer
    * and TextLine differ.
    */
   public void drawLayoutAlt(TextBuffer textBuffer, FontRenderer fontRenderer) {
      if (fontRenderer != null) {
         int offsetX = fontRenderer.lineHeight;
         int clipHeight = Math.min(1759219289 * this.extent, (int)(0.9F * (float)offsetX));
         int ratio = textBuffer.alignedWidth(902927243 * this.anchorX, -2140328687);
         int offsetY = TextBuffer.alignOffsetOf(textBuffer, 1759219289 * this.extent, 659831480);
         int anchorX = ratio + (1159830663 * this.originX - this.offset * -715264999);
         int y = offsetX + (1900728943 * this.originY - this.spacing * -1465219837 + offsetY);
         Rasterizer2.setClip(1159830663 * this.originX, 1900728943 * this.originY, 1159830663 * this.originX + this.anchorX * 902927243, 1900728943 * this.originY + 1759219289 * this.extent);
         int indexA = 532710199 * this.limitIndex;
         int indexB = this.maxIndex * 937212123;
         if (indexA > indexB) {
            int swap = indexA;
            indexA = indexB;
            indexB = swap;
         }

         TextLine headSpan = textBuffer.selectRange(0, indexA, (byte)10);
         TextLine lowerHeads = textBuffer.selectRange(indexA, indexB, (byte)98);
         TextLine tailSpan = textBuffer.selectRange(indexB, textBuffer.length(-1457925744), (byte)81);
         TextLine lowerBases = textBuffer.selectRange(0, 937212123 * this.maxIndex, (byte)53);
         int endY;
         if (!lowerHeads.isEmpty(376398619)) {
            int maxHeadHeight = fontRenderer.ascent + fontRenderer.descent;

            for(int cellIndex = 0; cellIndex < TextLine.lengthOf(lowerHeads, 1632758824); ++cellIndex) {
               SettingsHolder cell = TextLine.getCell(lowerHeads, cellIndex, -16711936);
               int drawX = 124027795 * cell.depth + anchorX;
               int glyphWidth = fontRenderer.glyphWidth(cell.kind);
               Rasterizer2.fillRect(drawX, -796858237 * cell.flag + y - offsetX, glyphWidth, maxHeadHeight, -1139435273 * this.paddingBottom);
            }
         }

         if (!headSpan.isEmpty(-1290270669)) {
            FontRenderer.drawSpan(fontRenderer, headSpan, anchorX, y, -287773255 * this.paddingLeft, 457983807 * this.paddingTop, -1);
         }

         if (!lowerHeads.isEmpty(188415692)) {
            FontRenderer.drawSpan(fontRenderer, lowerHeads, anchorX, y, 373049215 * this.paddingRight, 457983807 * this.paddingTop, -1);
         }

         if (!tailSpan.isEmpty(283236130)) {
            FontRenderer.drawSpan(fontRenderer, tailSpan, anchorX, y, -287773255 * this.paddingLeft, this.paddingTop * 457983807, -1);
         }

         if (this.showBorder) {
            ObjectPair endPosition = lowerBases.endPosition((byte)13);
            int startX = anchorX + (Integer)endPosition.first;
            int startY = y + (Integer)endPosition.second;
            endY = startY - clipHeight;
            Rasterizer2.drawLine(startX, startY, startX, endY, -287773255 * this.paddingLeft);
            if (-1 != 457983807 * this.paddingTop) {
               Rasterizer2.drawLine(1 + startX, 1 + startY, 1 + startX, 1 + endY, this.paddingTop * 457983807);
            }
         }

      }
   }
}
