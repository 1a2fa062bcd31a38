/*
 * OrderComparator orders CellSize objects by subtracting their getAreaScaled values, and every
 * compare variant ends in that same subtraction. Each equality helper falls through to
 * Object.equals, so equality is reference identity. Failures in wrapped methods are rethrown
 * through Mode3.wrapError with a tag naming the method. The class also hosts unrelated static
 * helpers: sendText sets a bearer Authorization header, isFlagged reads a preference, and reset
 * forwards to FlaggedValueSetting.checkAccess. The largest, drawEntityOverlay, draws everything
 * stacked above one actor, using stackHeight as a running vertical offset so each element lands
 * above the previous one.
 */
package unnamed;

import java.util.Comparator;

/**
 * The Comparator is raw, so compare takes Object and casts both arguments to CellSize; any other
 * type fails with ClassCastException, which is then wrapped and rethrown.
 */
public class OrderComparator implements Comparator
{
	public static final int SORT_ID = 87;

	@Override
	public int compare(Object object0, Object object1) {
		try {
			return compareWith(this, (CellSize)object0, (CellSize)object1, -1676419907);
		} catch (RuntimeException e) { throw Mode3.wrapError(e, "kv.compare(" + ')'); }
	}

	/**
	 * The result comes from superEquals, so it is true only when obj is the same object as
	 * comparator.
	 */
	public static boolean matchesSelf(OrderComparator comparator, Object obj)
	{
		if (comparator == null)
			comparator.compareItems(obj, obj);
		return comparator.superEquals(obj);
	}

	/**
	 * Forwards buf to FlaggedValueSetting.checkAccess with a null second argument and false. Any
	 * RuntimeException from that call is rethrown through Mode3.wrapError.
	 */
	static void reset(ValueArray buf, int idx)
	{
		try {
			FlaggedValueSetting.checkAccess(buf, null, false, (short)10790); }
		 catch (RuntimeException e) { throw Mode3.wrapError(e, "kv.af(" + ')'); }
	}

	/**
	 * Same identity test as equals, but without the exception wrapping.
	 */
	public boolean objectEquals(Object other)
	{
		return super.equals(other);
	}

	/**
	 * Keeps Object identity semantics for the comparator itself, so two separately built instances
	 * never compare equal.
	 */
	@Override
	public boolean equals(Object object0) {
		try {
			return super.equals(object0);
		} catch (RuntimeException e) { throw Mode3.wrapError(e, "kv.equals(" + ')'); }
	}

	/**
	 * Same ordering as compare, reached through compareWith. It does not wrap a ClassCastException
	 * from the casts.
	 */
	public int compareItems(Object first, Object second)
	{
		return compareWith(this, (CellSize)first, (CellSize)second, -1636091877);
	}

	/**
	 * Gives the same result as compareItems; nothing is cached here despite the name.
	 */
	public int compareCached(Object a, Object b)
	{
		return compareWith(this, (CellSize)a, (CellSize)b, -1556918891);
	}

	public boolean identityMatch(Object other)
	{
		return super.equals(other);
	}

	/**
	 * Same area difference as compareWith. Exceptions from getAreaScaled propagate unwrapped.
	 */
	int compareLevel(CellSize first, CellSize second)
	{
		return first.getAreaScaled(-1651542146) - second.getAreaScaled(-1899001704);
	}

	/**
	 * Identical in result to compareLevel; only the arguments handed to getAreaScaled differ.
	 */
	int compareRank(CellSize first, CellSize second)
	{
		return first.getAreaScaled(-2139857776) - second.getAreaScaled(-2053028293);
	}

	public boolean referenceEquals(Object other)
	{
		return super.equals(other);
	}

	/**
	 * Sets the request's Authorization through the static RequestHeaders.setAuthorization with the
	 * BEARER scheme and the given string as the credential.
	 */
	public static void sendText(RequestHeaders chatBox, String string)
	{
		if (chatBox == null)
			chatBox.setBasicAuth(string);
		RequestHeaders.setAuthorization(chatBox, AuthScheme.BEARER, string, 1770949639);
	}

	/**
	 * A third copy of the area subtraction, with the same ordering as compare.
	 */
	int compareWeight(CellSize first, CellSize second)
	{
		return first.getAreaScaled(-1729630258) - second.getAreaScaled(-2012082054);
	}

	static final void drawEntityOverlay(WorldViewImpl world, Actor2 actor, int index, int dstX, int dstY, int width, int height, int extra) {
		// Nothing is drawn for an actor that Actor2.isShown rejects. All drawing below positions
		// elements relative to (dstX, dstY), which is also the clip origin restored after each
		// sprite bar.
		if (Actor2.isShown(actor, true)) {
			int clipHeight = height;
			int clipWidth = width;
			int baseY = dstY;
			int baseX = dstX;
			int index0 = index;
			Actor2 entity = actor;
			WorldViewImpl world0 = world;
			// constant guard: always below the threshold, so the checks against it never fire
			int guard = -1626633987;
			// stackHeight starts at -2 and grows as text, bars, names and icons are placed. Each
			// element is drawn at the anchor's y minus stackHeight, so later elements sit higher.
			try {
				if (entity != null) {
					if (guard >= -774089593) { throw new IllegalStateException(); }
					if (entity.isDrawable(-1697076184)) {
						// For a DialogState whose definition has transforms, the definition is
						// resolved first. If resolution yields null, the method returns and
						// nothing at all is drawn for this actor.
						if (entity instanceof DialogState) {
							if (guard >= -774089593) { throw new IllegalStateException(); }
							Bucket heightmap = ((DialogState)entity).definition;
							if (heightmap.transforms != null) {
								if (guard >= -774089593) { throw new IllegalStateException(); }
								heightmap = Bucket.resolve(heightmap, -1823932734);
							}
							if (heightmap == null) {
								return;
							}
						}
						// Indices below indexCount are treated as players and the rest as
						// non-players. The non-player branch later reads its scene slot at index0
						// - indexCount.
						int indexCount = 79798673 * client.playerIndices.playerCount;
						int[] indices = client.playerIndices.activeIndices;
						int playerFlag;
						if (index0 < indexCount) {
							if (guard >= -774089593) { throw new IllegalStateException(); }
							playerFlag = 1;
						} else {
							playerFlag = 0;
						}
						int isPlayer = playerFlag;
						int stackHeight = -2;
						nameOverlay: {
							// Overhead text needs option bit 1 and non-null text. For players, a
							// move mode of 4 shows it regardless. Otherwise overheadAuto hides it,
							// modes 0 and 3 show it, mode 1 shows it only when Player.canAttack
							// passes, and any other mode hides it.
							if (client.hasOption(1) && null != entity.overheadText) {
								if (isPlayer != 0) {
									if (guard >= -774089593) { throw new IllegalStateException(); }
									if (entity.overheadHidden) {
										break nameOverlay;
									}
									if (guard >= -774089593) { throw new IllegalStateException(); }
									if (-1248995411 * client.moveMode != 4) {
										if (entity.overheadAuto) {
											break nameOverlay;
										}
										if (guard >= -774089593) { throw new IllegalStateException(); }
										if (0 != client.moveMode * -1248995411) {
											if (guard >= -774089593) { throw new IllegalStateException(); }
											if (3 != client.moveMode * -1248995411) {
												if (guard >= -774089593) { return; }
												if (-1248995411 * client.moveMode != 1 || !Player.canAttack((Player)entity, (byte)0)) {
													break nameOverlay;
												}
												if (guard >= -774089593) { throw new IllegalStateException(); }
											}
										}
									}
								}
								// loadAreaPreview is called before each element with a height
								// above the actor. The client.offsetX and client.offsetY read
								// right after it are the anchor for that element.
								MapRegionSetting.loadAreaPreview(world0, entity, entity.getOverheadHeight((byte)-63) + entity.getGraphicHeight((byte)-88), -1686066155);
								// A text entry is queued only while the scaled offsetX is above -1
								// and queueCount is below queueCapacity. Every field of one entry
								// is written into the parallel client arrays at the same
								// queueCount slot.
								if (-93715511 * client.offsetX > -1 && 1730316039 * client.queueCount < client.queueCapacity * 1412956261) {
									if (guard >= -774089593) { return; }
									// Half the string width is stored so the text can later be
									// centred on the anchor x.
									client.overheadTextHalfWidth[client.queueCount * 1730316039] = JsonContent.defaultRuntime.stringWidth(entity.overheadText) / 2;
									client.overheadTextHeight[1730316039 * client.queueCount] = JsonContent.defaultRuntime.lineHeight;
									client.overheadTextX[1730316039 * client.queueCount] = client.offsetX * -93715511;
									client.overheadTextY[client.queueCount * 1730316039] = 886057491 * client.offsetY - stackHeight;
									client.overheadTextColor[1730316039 * client.queueCount] = entity.overheadColor * -194158403;
									client.overheadTextEffect[client.queueCount * 1730316039] = -986870303 * entity.overheadEffect;
									client.overheadTextCyclesLeft[1730316039 * client.queueCount] = -233999167 * entity.countdown;
									client.overheadTextColorArrays[1730316039 * client.queueCount] = entity.overheadColors;
									client.overheadText[1730316039 * client.queueCount] = entity.overheadText;
									client.queueCount -= 1745209673;
									// Reserves 12 pixels for the queued text line, so a following
									// bar starts above it.
									stackHeight += 12;
								}
							}
						}

						// Each node in zoneList may yield one bar. If option bit 1073741824 is not
						// set, the method returns here, which also skips names, head icons, hint
						// arrows and the four timed slots below.
						if (!entity.zoneList.isEmpty()) {
							if (guard >= -774089593) { throw new IllegalStateException(); }
							MapRegionSetting.loadAreaPreview(world0, entity, entity.getOverheadHeight((byte)-35) + 15 + entity.getGraphicHeight((byte)-2), -840610306);
							if (!client.hasOption(1073741824)) {
								return;
							}
							// The list is walked with pollLast/pollNext. A node whose lookup for
							// the current cycle gives null, and for which ZoneList.hasZone holds,
							// is unlinked, removing it from the list.
							for (ZoneList zone = (ZoneList)entity.zoneList.pollLast(); null != zone; zone = (ZoneList)entity.zoneList.pollNext()) {
								if (guard >= -774089593) { throw new IllegalStateException(); }
								ScriptOpcodes hitSplat = zone.lookupZone(939764361 * client.cycle, (byte)22);
								if (null != hitSplat) {
									if (guard >= -774089593) { return; }
									CacheRecord barStyle = zone.context;
									Sprite frontSprite = barStyle.getFirstSprite((byte)48);
									Sprite backSprite = barStyle.getSecondSprite(1287339576);
									int padding = 0;
									int barWidth;
									// With both sprites present, the bar is the back sprite's
									// width minus padding on both sides. Padding is applied only
									// when the style's scroll offset is smaller than that width.
									// Without both sprites, the width comes from the style's
									// fullHeight term.
									if (null != frontSprite && backSprite != null) {
										if (guard >= -774089593) { throw new IllegalStateException(); }
										if (2123541066 * barStyle.scrollOffset < backSprite.width) {
											if (guard >= -774089593) { return; }
											padding = -1085713115 * barStyle.scrollOffset;
										}
										barWidth = backSprite.width - 2 * padding;
									} else {
										barWidth = -397083115 * barStyle.fullHeight;
									}
									int alpha = 255;
									int spare = -1;
									int elapsed = client.cycle * 939764361 - hitSplat.left * 1857047625;
									// fullFill is the bar scaled by the entry's width term over
									// the style's fullHeight term. For example, barWidth 30 with
									// width 50 of 100 gives a fill of 15.
									int fullFill = barWidth * (hitSplat.width * 1803717881) / (barStyle.fullHeight * -397083115);
									int fill;
									// While elapsed is below the entry's height term, the fill
									// moves from startFill toward fullFill in whole stepSize
									// steps. With stepSize 5 and elapsed 12, step is 10; with a
									// height of 20, startFill 10 and fullFill 20, fill is
									// 10*10/20+10 = 15. A stepSize of 0 keeps fill at startFill.
									if (hitSplat.height * -697146955 > elapsed) {
										if (guard >= -774089593) { throw new IllegalStateException(); }
										int stepTime;
										if (0 == 349252879 * barStyle.stepSize) {
											if (guard >= -774089593) { return; }
											stepTime = 0;
										} else {
											stepTime = barStyle.stepSize * 349252879 * (elapsed / (barStyle.stepSize * 349252879));
										}
										int step = stepTime;
										int startFill = barWidth * (-1319476381 * hitSplat.top) / (-397083115 * barStyle.fullHeight);
										fill = (fullFill - startFill) * step / (-697146955 * hitSplat.height) + startFill;
									} else {
										fill = fullFill;
										// After the transition the fill is full, and alpha fades
										// as remaining falls. With spanBase at or above 0, alpha =
										// remaining*256 / (spanLimit - spanBase); remaining 10
										// over a span of 20 gives 128.
										int remaining = -697146955 * hitSplat.height + 689026667 * barStyle.spanLimit - elapsed;
										if (292443457 * barStyle.spanBase >= 0) {
											alpha = (remaining << 8) / (689026667 * barStyle.spanLimit - barStyle.spanBase * 292443457);
										}
									}
									// A positive width term always shows at least one pixel of
									// fill, even when the integer division rounds to 0.
									if (1803717881 * hitSplat.width > 0) {
										if (guard >= -774089593) { throw new IllegalStateException(); }
										if (fill < 1) {
											if (guard >= -774089593) { throw new IllegalStateException(); }
											fill = 1;
										}
									}
									if (null != frontSprite && null != backSprite) {
										if (guard >= -774089593) { throw new IllegalStateException(); }
										int drawWidth;
										// When the bar is full, the drawn part includes padding on
										// both sides; otherwise it includes only the left padding,
										// so the back sprite is cut at the fill edge.
										if (barWidth == fill) {
											if (guard >= -774089593) { throw new IllegalStateException(); }
											drawWidth = fill + padding * 2;
										} else {
											drawWidth = fill + padding;
										}
										int spriteHeight = frontSprite.height;
										stackHeight += spriteHeight;
										int barX = baseX + client.offsetX * -93715511 - (barWidth >> 1);
										int barY = baseY + 886057491 * client.offsetY - stackHeight;
										int drawX = barX - padding;
										// The front sprite is drawn whole, then the clip is
										// narrowed to drawWidth so only the filled part of the
										// back sprite shows. An alpha outside 0 to 254 draws both
										// opaque.
										if (alpha >= 0) {
											if (guard >= -774089593) { throw new IllegalStateException(); }
											if (alpha < 255) {
												Sprite.drawAlpha(frontSprite, drawX, barY, alpha);
												Rasterizer2.setClip(drawX, barY, drawX + drawWidth, spriteHeight + barY);
												Sprite.drawAlpha(backSprite, drawX, barY, alpha);
											} else {
												frontSprite.draw(drawX, barY);
												Rasterizer2.setClip(drawX, barY, drawWidth + drawX, spriteHeight + barY);
												backSprite.draw(drawX, barY);
											}
										} else {
											frontSprite.draw(drawX, barY);
											Rasterizer2.setClip(drawX, barY, drawWidth + drawX, spriteHeight + barY);
											backSprite.draw(drawX, barY);
										}
										// Restores the clip to the full area passed in. Without
										// this, every later element would be clipped to the bar's
										// rectangle.
										Rasterizer2.setClip(baseX, baseY, clipWidth + baseX, clipHeight + baseY);
										stackHeight += 2;
									} else {
										// Without sprites, the bar is two 5-pixel rectangles:
										// green for the fill and red for the rest. A barWidth of
										// 30 with a fill of 12 draws 12 green and 18 red pixels.
										stackHeight += 5;
										if (-93715511 * client.offsetX > -1) {
											if (guard >= -774089593) { throw new IllegalStateException(); }
											int barX = client.offsetX * -93715511 + baseX - (barWidth >> 1);
											int barY = 886057491 * client.offsetY + baseY - stackHeight;
											Rasterizer2.fillRect(barX, barY, fill, 5, 65280);
											Rasterizer2.fillRect(barX + fill, barY, barWidth - fill, 5, 16711680);
										}
										stackHeight += 2;
									}
								} else if (ZoneList.hasZone(zone, -2131714613)) {
									if (guard >= -774089593) { throw new IllegalStateException(); }
									zone.unlinkNode();
								}
							}
						}
						// If no text or bar was stacked, stackHeight moves from -2 to 5, so names
						// and icons still start above the actor.
						if (-2 == stackHeight) {
							stackHeight += 7;
						}
						if (isPlayer != 0) {
							if (guard >= -774089593) { throw new IllegalStateException(); }
							// A player's name is drawn only when its entityId term matches the
							// current cycle and PlayerAppearance.canSeePlayer passes. It is drawn
							// in white with the medium font, with 4 pixels of stack before it and
							// 18 after.
							if (entity.entityId * 383253283 == 939764361 * client.cycle && PlayerAppearance.canSeePlayer((Player)entity, 478198583)) {
								if (guard >= -774089593) { throw new IllegalStateException(); }
								Player player = (Player)entity;
								if (isPlayer != 0) {
									if (guard >= -774089593) { throw new IllegalStateException(); }
									MapRegionSetting.loadAreaPreview(world0, entity, entity.getOverheadHeight((byte)-36) + 15 + entity.getGraphicHeight((byte)-119), -1484357868);
									FontRenderer font = (FontRenderer)client.fontMap.get(SizeTier.MEDIUM);
									stackHeight += 4;
									font.drawText(player.username.getName(-1797967383), baseX + client.offsetX * -93715511, client.offsetY * 886057491 + baseY - stackHeight, 16777215, 0);
									stackHeight += 18;
								}
							}
						}
						if (isPlayer != 0) {
							if (guard >= -774089593) { throw new IllegalStateException(); }
							Player player = (Player)entity;
							// hideName returns at once, skipping head icons, the hint icon and all
							// four timed slots for this player.
							if (player.hideName) {
								if (guard >= -774089593) { throw new IllegalStateException(); }
								return;
							}
							headIcons: {
								// The icon block is skipped only when both prayerIcon and
								// skullIcon are -1. Each icon present lifts stackHeight by 25 and
								// is drawn 12 pixels left of the anchor, centring a 24-pixel icon.
								if (-1 == player.prayerIcon * -827095657) {
									if (guard >= -774089593) { return; }
									if (64148653 * player.skullIcon == -1) {
										break headIcons;
									}
									if (guard >= -774089593) { throw new IllegalStateException(); }
								}
								MapRegionSetting.loadAreaPreview(world0, entity, 15 + -57103607 * entity.baseHeight + entity.getGraphicHeight((byte)-73), 1720402183);
								if (-93715511 * client.offsetX > -1) {
									if (-1 != player.prayerIcon * -827095657) {
										if (guard >= -774089593) { throw new IllegalStateException(); }
										stackHeight += 25;
										ChatMessage.buffers[-827095657 * player.prayerIcon].draw(-93715511 * client.offsetX + baseX - 12, baseY + client.offsetY * 886057491 - stackHeight);
									}
									if (-1 != player.skullIcon * 64148653) {
										if (guard >= -774089593) { throw new IllegalStateException(); }
										stackHeight += 25;
										ModelIconSet.entries[player.skullIcon * 64148653].draw(-93715511 * client.offsetX + baseX - 12, 886057491 * client.offsetY + baseY - stackHeight);
									}
								}
							}
							// In action mode 10, the icon in ArrayUtils.entries[1] is drawn above
							// the player whose index entry equals targetId. It is placed on top of
							// the stack but does not add to stackHeight.
							if (index0 >= 0) {
								if (guard >= -774089593) { throw new IllegalStateException(); }
								if (-1091333719 * client.actionMode == 10) {
									if (guard >= -774089593) { throw new IllegalStateException(); }
									if (indices[index0] == -1755097653 * client.targetId) {
										MapRegionSetting.loadAreaPreview(world0, entity, 15 + -57103607 * entity.baseHeight + entity.getGraphicHeight((byte)-18), 495315786);
										if (-93715511 * client.offsetX > -1) {
											if (guard >= -774089593) { throw new IllegalStateException(); }
											int iconOffset = stackHeight + ArrayUtils.entries[1].height;
											ArrayUtils.entries[1].draw(baseX + client.offsetX * -93715511 - 12, 886057491 * client.offsetY + baseY - iconOffset);
										}
									}
								}
							}
						} else {
							DialogState npc = (DialogState)entity;
							// iconGroups and iconIndices are parallel per slot, and a slot draws
							// only when both values are non-negative. Each icon slot is placed
							// higher by the icon height plus 2, so slot 0 is lowest.
							int[] iconGroups = npc.getIntValues((byte)-46);
							short[] iconIndices = npc.getShortValues((byte)36);
							if (iconIndices != null) {
								if (guard >= -774089593) { throw new IllegalStateException(); }
								if (iconGroups != null) {
									if (guard >= -774089593) { throw new IllegalStateException(); }
									for (int slot = 0; slot < iconIndices.length; slot++) {
										if (guard >= -774089593) { throw new IllegalStateException(); }
										if (iconIndices[slot] >= 0) {
											if (guard >= -774089593) { throw new IllegalStateException(); }
											if (iconGroups[slot] < 0) {
												if (guard >= -774089593) { return; }
											} else {
												// The cache key packs the group above the low 8 bits
												// holding the index: group 3 with index 2 gives 770.
												long key = (long)iconGroups[slot] << 8 | (long)iconIndices[slot];
												// On a cache miss the whole group is loaded from
												// SpriteStore.archive. Only an index inside the
												// loaded array is cached, so an out-of-range index
												// draws nothing.
												Sprite icon = (Sprite)ExpiryCache.getStatic(client.spriteCache, key, 1348492305);
												if (null == icon) {
													if (guard >= -774089593) { throw new IllegalStateException(); }
													Sprite[] sprites = SpriteInfo.loadSprites(SpriteStore.archive, iconGroups[slot], 0, 332464848);
													if (null != sprites) {
														if (guard >= -774089593) { throw new IllegalStateException(); }
														if (iconIndices[slot] < sprites.length) {
															icon = sprites[iconIndices[slot]];
															client.spriteCache.put(key, icon, -1224393901);
														}
													}
												}
												if (null != icon) {
													if (guard >= -774089593) { return; }
													MapRegionSetting.loadAreaPreview(world0, entity, entity.getOverheadHeight((byte)40) + 15 + entity.getGraphicHeight((byte)-91), 647928766);
													if (-93715511 * client.offsetX > -1) {
														if (guard >= -774089593) { throw new IllegalStateException(); }
														icon.draw(client.offsetX * -93715511 + baseX - (icon.width >> 1), baseY - (icon.height + 2) * (1 + slot) - icon.height + client.offsetY * 886057491 - 4);
													}
												}
											}
										}
									}
								}
							}
							// In action mode 1, entries[0] is drawn a fixed 28 pixels up over the
							// non-player whose scene slot matches targetSlot. cycle % 20 < 10
							// shows it for 10 of every 20 cycles, making it blink.
							if (1 == -1091333719 * client.actionMode) {
								if (guard >= -774089593) { return; }
								if (-15973217 * client.targetSlot == world0.sceneCache.readAt(index0 - indexCount, (short)222)) {
									if (guard >= -774089593) { throw new IllegalStateException(); }
									if (client.cycle * 939764361 % 20 < 10) {
										if (guard >= -774089593) { throw new IllegalStateException(); }
										MapRegionSetting.loadAreaPreview(world0, entity, entity.getOverheadHeight((byte)-6) + 15 + entity.getGraphicHeight((byte)-5), 710022560);
										if (client.offsetX * -93715511 > -1) {
											if (guard >= -774089593) { throw new IllegalStateException(); }
											ArrayUtils.entries[0].draw(baseX + -93715511 * client.offsetX - 12, client.offsetY * 886057491 + baseY - 28);
										}
									}
								}
							}
						}

						// Each of the four slots pairs an expiry cycle in timers with an id in
						// itemIds, plus an optional secondary id. A non-negative id whose expiry
						// has passed is skipped. A negative id with a negative expiry is skipped
						// too.
						for (int slot = 0; slot < 4; slot++) {
							if (guard >= -774089593) { throw new IllegalStateException(); }
							int expiry = entity.timers[slot];
							int itemId = entity.itemIds[slot];
							ObjectDefinition5 primary = null;
							int duration = 0;
							if (itemId >= 0) {
								if (guard >= -774089593) { throw new IllegalStateException(); }
								if (expiry <= client.cycle * 939764361) {
									if (guard >= -774089593) { throw new IllegalStateException(); }
									continue;
								}
								primary = SceneComparator.getObjectDefinition(entity.itemIds[slot], -544498470);
								if (null != primary) {
									duration = primary.elevation * 2026872123;
									if (guard >= -774089593) { return; }
									if (primary.modelIds != null) {
										// When a definition has modelIds, it is replaced by its
										// transformed variant. A null variant sets the timer to
										// -1, so the slot stays inactive on later calls.
										primary = primary.getTransformedDefinitionVariant((short)-9803);
										if (null == primary) {
											if (guard >= -774089593) { throw new IllegalStateException(); }
											entity.timers[slot] = -1;
											continue;
										}
									}
								}
							} else if (expiry < 0) {
								if (guard >= -774089593) { throw new IllegalStateException(); }
								continue;
							}
							int secondaryId = entity.secondaryItemIds[slot];
							ObjectDefinition5 secondary = null;
							if (secondaryId >= 0) {
								if (guard >= -774089593) { throw new IllegalStateException(); }
								secondary = SceneComparator.getObjectDefinition(secondaryId, 1792826948);
								if (secondary != null) {
									if (guard >= -774089593) { throw new IllegalStateException(); }
									if (secondary.modelIds != null) {
										if (guard >= -774089593) { throw new IllegalStateException(); }
										secondary = secondary.getTransformedDefinitionVariant((short)21809);
									}
								}
							}
							// A slot is shown only in the last duration cycles before expiry: with
							// expiry 100 and duration 30, it appears from cycle 70 until 99. A
							// slot that is due but has no primary definition is cleared to -1.
							if (expiry - duration > 939764361 * client.cycle) {
								if (guard >= -774089593) { throw new IllegalStateException(); }
							} else if (null == primary) {
								if (guard >= -774089593) { throw new IllegalStateException(); }
								entity.timers[slot] = -1;
							} else {
								MapRegionSetting.loadAreaPreview(world0, entity, entity.getOverheadHeight((byte)13) / 2 + entity.getGraphicHeight((byte)-22), -1545567658);
								if (client.offsetX * -93715511 > -1) {
									if (guard >= -774089593) { throw new IllegalStateException(); }
									int gap = 2;
									// Slots 1 to 3 shift client.offsetX and client.offsetY before
									// layout so the four slots do not land on the same spot. These
									// shifts write the shared client fields directly.
									if (1 == slot) {
										if (guard >= -774089593) { throw new IllegalStateException(); }
										client.offsetY -= 2086912540;
									}
									if (2 == slot) {
										if (guard >= -774089593) { throw new IllegalStateException(); }
										client.offsetX -= 821485847;
										client.offsetY -= -1104027378;
									}
									if (slot == 3) {
										if (guard >= -774089593) { return; }
										client.offsetX += 821485847;
										client.offsetY -= -1104027378;
									}
									// Each definition supplies up to four sprites: start, edge,
									// middle and end. The middle sprite is tiled behind the text,
									// and maxHeight records the tallest piece.
									int primaryStartWidth = 0;
									int primaryMiddleWidth = 0;
									int primaryEdgeWidth = 0;
									int primaryEndWidth = 0;
									int primaryStartOffset = 0;
									int primaryMiddleOffset = 0;
									int primaryEdgeOffset = 0;
									int primaryEndOffset = 0;
									Sprite secondaryStart = null;
									Sprite secondaryMiddle = null;
									Sprite secondaryEdge = null;
									Sprite secondaryEnd = null;
									int secondaryStartWidth = 0;
									int secondaryMiddleWidth = 0;
									int secondaryEdgeWidth = 0;
									int secondaryEndWidth = 0;
									int secondaryStartOffset = 0;
									int secondaryMiddleOffset = 0;
									int secondaryEdgeOffset = 0;
									int secondaryEndOffset = 0;
									int maxHeight = 0;
									Sprite primaryStart = ObjectDefinition5.getModelStatic(primary, -624103842);
									if (primaryStart != null) {
										if (guard >= -774089593) { throw new IllegalStateException(); }
										primaryStartWidth = primaryStart.width;
										int spriteHeight = primaryStart.height;
										if (spriteHeight > maxHeight) {
											if (guard >= -774089593) { return; }
											maxHeight = spriteHeight;
										}
										primaryStartOffset = primaryStart.offsetX;
									}
									Sprite primaryMiddle = ObjectDefinition5.getPrimaryModel(primary, (byte)-10);
									if (null != primaryMiddle) {
										if (guard >= -774089593) { throw new IllegalStateException(); }
										primaryMiddleWidth = primaryMiddle.width;
										int spriteHeight = primaryMiddle.height;
										if (spriteHeight > maxHeight) {
											if (guard >= -774089593) { throw new IllegalStateException(); }
											maxHeight = spriteHeight;
										}
										primaryMiddleOffset = primaryMiddle.offsetX;
									}
									Sprite primaryEdge = primary.getModelC((short)128);
									if (primaryEdge != null) {
										if (guard >= -774089593) { throw new IllegalStateException(); }
										primaryEdgeWidth = primaryEdge.width;
										int spriteHeight = primaryEdge.height;
										if (spriteHeight > maxHeight) {
											if (guard >= -774089593) { throw new IllegalStateException(); }
											maxHeight = spriteHeight;
										}
										primaryEdgeOffset = primaryEdge.offsetX;
									}
									Sprite primaryEnd = primary.getModelD(1507843100);
									if (null != primaryEnd) {
										primaryEndWidth = primaryEnd.width;
										int spriteHeight = primaryEnd.height;
										if (spriteHeight > maxHeight) {
											if (guard >= -774089593) { return; }
											maxHeight = spriteHeight;
										}
										primaryEndOffset = primaryEnd.offsetX;
									}
									if (null != secondary) {
										if (guard >= -774089593) { throw new IllegalStateException(); }
										secondaryStart = ObjectDefinition5.getModelStatic(secondary, 689223962);
										if (secondaryStart != null) {
											if (guard >= -774089593) { return; }
											secondaryStartWidth = secondaryStart.width;
											int spriteHeight = secondaryStart.height;
											if (spriteHeight > maxHeight) {
												if (guard >= -774089593) { throw new IllegalStateException(); }
												maxHeight = spriteHeight;
											}
											secondaryStartOffset = secondaryStart.offsetX;
										}
										secondaryMiddle = ObjectDefinition5.getPrimaryModel(secondary, (byte)-44);
										if (null != secondaryMiddle) {
											if (guard >= -774089593) { throw new IllegalStateException(); }
											secondaryMiddleWidth = secondaryMiddle.width;
											int spriteHeight = secondaryMiddle.height;
											if (spriteHeight > maxHeight) {
												if (guard >= -774089593) { throw new IllegalStateException(); }
												maxHeight = spriteHeight;
											}
											secondaryMiddleOffset = secondaryMiddle.offsetX;
										}
										secondaryEdge = secondary.getModelC((short)128);
										if (secondaryEdge != null) {
											if (guard >= -774089593) { throw new IllegalStateException(); }
											secondaryEdgeWidth = secondaryEdge.width;
											int spriteHeight = secondaryEdge.height;
											if (spriteHeight > maxHeight) {
												if (guard >= -774089593) { return; }
												maxHeight = spriteHeight;
											}
											secondaryEdgeOffset = secondaryEdge.offsetX;
										}
										secondaryEnd = secondary.getModelD(1868254724);
										if (secondaryEnd != null) {
											secondaryEndWidth = secondaryEnd.width;
											int spriteHeight = secondaryEnd.height;
											if (spriteHeight > maxHeight) {
												if (guard >= -774089593) { throw new IllegalStateException(); }
												maxHeight = spriteHeight;
											}
											secondaryEndOffset = secondaryEnd.offsetX;
										}
									}
									FontRenderer primaryFont = ObjectDefinition5.getRawModelStatic(primary, 973937617);
									// A definition without its own font uses ScriptState.fallback,
									// so primaryFont is never null below.
									if (null == primaryFont) {
										// A definition without its own font uses
										// ScriptState.fallback, so primaryFont is never null
										// below.
										primaryFont = ScriptState.fallback;
									}
									FontRenderer secondaryFont;
									if (secondary != null) {
										secondaryFont = ObjectDefinition5.getRawModelStatic(secondary, 973937617);
										if (secondaryFont == null) {
											if (guard >= -774089593) { throw new IllegalStateException(); }
											secondaryFont = ScriptState.fallback;
										}
									} else {
										secondaryFont = ScriptState.fallback;
									}
									String secondaryText = null;
									int secondaryTextWidth = 0;
									// Both labels are formatted by their definitions from the
									// per-slot names. Their pixel widths then drive how many
									// middle tiles are needed.
									String primaryText = primary.formatText(entity.primaryNames[slot], 60969117);
									int primaryTextWidth = primaryFont.stringWidth(primaryText);
									if (null != secondary) {
										if (guard >= -774089593) { throw new IllegalStateException(); }
										secondaryText = secondary.formatText(entity.secondaryNames[slot], -200054749);
										secondaryTextWidth = secondaryFont.stringWidth(secondaryText);
									}
									int primaryRepeats = 0;
									int secondaryRepeats = 0;
									// With an edge or end sprite present, the middle is tiled 1 +
									// textWidth/middleWidth times so it covers the text. A
									// 45-pixel text over 10-pixel tiles gets 5 tiles, 50 pixels.
									// With neither piece, a single tile is used.
									if (primaryMiddleWidth > 0) {
										if (guard >= -774089593) { throw new IllegalStateException(); }
										if (primaryEdge == null) {
											if (guard >= -774089593) { throw new IllegalStateException(); }
											if (primaryEnd == null) {
												primaryRepeats = 1;
											} else {
												if (guard >= -774089593) { throw new IllegalStateException(); }
												primaryRepeats = 1 + primaryTextWidth / primaryMiddleWidth;
											}
										} else {
											primaryRepeats = 1 + primaryTextWidth / primaryMiddleWidth;
										}
									}
									if (secondary != null) {
										if (guard >= -774089593) { throw new IllegalStateException(); }
										if (secondaryMiddleWidth > 0) {
											if (guard >= -774089593) { throw new IllegalStateException(); }
											if (null == secondaryEdge) {
												if (guard >= -774089593) { return; }
												if (null == secondaryEnd) {
													secondaryRepeats = 1;
												} else {
													if (guard >= -774089593) { throw new IllegalStateException(); }
													secondaryRepeats = secondaryTextWidth / secondaryMiddleWidth + 1;
												}
											} else {
												secondaryRepeats = secondaryTextWidth / secondaryMiddleWidth + 1;
											}
										}
									}
									// Layout runs left to right: start, a 2-pixel gap, edge, then
									// the middle span holding centred text, then end. With start 4
									// and edge 3, the middle begins at 9. A 45-pixel text in a
									// 50-pixel span starts at 11, and the end sits at 59.
									int cursor = 0;
									int primaryStartX = cursor;
									if (primaryStartWidth > 0) {
										if (guard >= -774089593) { throw new IllegalStateException(); }
										cursor += primaryStartWidth;
									}
									cursor += 2;
									int primaryEdgeX = cursor;
									if (primaryEdgeWidth > 0) {
										if (guard >= -774089593) { throw new IllegalStateException(); }
										cursor += primaryEdgeWidth;
									}
									int primaryMiddleX = cursor;
									int primaryTextX = cursor;
									int total;
									if (primaryMiddleWidth > 0) {
										if (guard >= -774089593) { throw new IllegalStateException(); }
										int middleSpan = primaryRepeats * primaryMiddleWidth;
										total = cursor + middleSpan;
										primaryTextX += (middleSpan - primaryTextWidth) / 2;
									} else {
										total = cursor + primaryTextWidth;
									}
									int primaryEndX = total;
									if (primaryEndWidth > 0) {
										if (guard >= -774089593) { throw new IllegalStateException(); }
										total += primaryEndWidth;
									}
									int secondaryStartX = 0;
									int secondaryEdgeX = 0;
									int secondaryMiddleX = 0;
									int secondaryEndX = 0;
									int secondaryTextX = 0;
									// A secondary label, when present, follows after another
									// 2-pixel gap and has its own gap after its start. Its pieces
									// are laid out in the same order and added to total.
									if (secondary != null) {
										if (guard >= -774089593) { throw new IllegalStateException(); }
										total += 2;
										secondaryStartX = total;
										if (secondaryStartWidth > 0) {
											if (guard >= -774089593) { return; }
											total += secondaryStartWidth;
										}
										total += 2;
										secondaryEdgeX = total;
										if (secondaryEdgeWidth > 0) {
											if (guard >= -774089593) { throw new IllegalStateException(); }
											total += secondaryEdgeWidth;
										}
										secondaryMiddleX = total;
										secondaryTextX = total;
										if (secondaryMiddleWidth > 0) {
											if (guard >= -774089593) { throw new IllegalStateException(); }
											int middleSpan = secondaryMiddleWidth * secondaryRepeats;
											total += middleSpan;
											secondaryTextX += (middleSpan - secondaryTextWidth) / 2;
										} else {
											total += secondaryTextWidth;
										}
										secondaryEndX = total;
										if (secondaryEndWidth > 0) {
											if (guard >= -774089593) { throw new IllegalStateException(); }
											total += secondaryEndWidth;
										}
									}
									// remaining counts down to 0 at expiry. driftX goes from 0
									// toward the definition's offsetX, and driftY goes from 0 to
									// minus its width, so the marker slides as it expires. With a
									// duration of 30 and remaining 15, an offset of 10 gives
									// driftX 5, and a width of 20 gives driftY -10.
									int remaining = entity.timers[slot] - 939764361 * client.cycle;
									int driftX = primary.offsetX * -547269459 - primary.offsetX * -547269459 * remaining / (2026872123 * primary.elevation);
									int driftY = 1951639355 * primary.width * remaining / (2026872123 * primary.elevation) + -(primary.width * 1951639355);
									// The whole row is centred on the anchor by subtracting half
									// of total, and placed 12 pixels above it plus the drift.
									int drawX = driftX + (baseX + -93715511 * client.offsetX - (total >> 1));
									int drawY = 886057491 * client.offsetY + baseY - 12 + driftY;
									int top = drawY;
									int bottom = maxHeight + drawY;
									// Each label's baseline is 15 pixels below the row top,
									// adjusted by its definition's contrast term.
									int primaryTextY = 995913331 * primary.contrast + (drawY + 15);
									int primaryTextTop = primaryTextY - primaryFont.ascent;
									int primaryTextBottom = primaryTextY + primaryFont.descent;
									if (primaryTextTop < top) {
										if (guard >= -774089593) { throw new IllegalStateException(); }
										top = primaryTextTop;
									}
									if (primaryTextBottom > bottom) {
										if (guard >= -774089593) { throw new IllegalStateException(); }
										bottom = primaryTextBottom;
									}
									int secondaryTextY = 0;
									if (secondary != null) {
										secondaryTextY = secondary.contrast * 995913331 + (drawY + 15);
										int secondaryTextTop = secondaryTextY - secondaryFont.ascent;
										int secondaryTextBottom = secondaryFont.descent + secondaryTextY;
										if (secondaryTextTop < top) {
											int newTop = secondaryTextTop;
										}
										if (secondaryTextBottom > bottom) {
											int newBottom = secondaryTextBottom;
										}
									}
									int alpha = 255;
									// With a non-negative sizeY term, alpha = remaining*256
									// divided by (duration - sizeY). remaining 10 over a
									// difference of 40 gives 64, so the marker fades near expiry.
									if (762002309 * primary.sizeY >= 0) {
										if (guard >= -774089593) { throw new IllegalStateException(); }
										alpha = (remaining << 8) / (primary.elevation * 2026872123 - 762002309 * primary.sizeY);
									}
									// Alpha from 0 to 254 draws every piece and label
									// translucently. Otherwise everything is drawn opaque, and the
									// labels use drawTextShadowed with 0xff000000 OR'd into the
									// colour for a fully opaque alpha byte.
									if (alpha >= 0 && alpha < 255) {
										if (guard >= -774089593) { throw new IllegalStateException(); }
										if (null != primaryStart) {
											if (guard >= -774089593) { throw new IllegalStateException(); }
											Sprite.drawAlpha(primaryStart, primaryStartX + drawX - primaryStartOffset, drawY, alpha);
										}
										if (null != primaryEdge) {
											if (guard >= -774089593) { throw new IllegalStateException(); }
											Sprite.drawAlpha(primaryEdge, primaryEdgeX + drawX - primaryEdgeOffset, drawY, alpha);
										}
										if (primaryMiddle != null) {
											if (guard >= -774089593) { throw new IllegalStateException(); }
											for (int tile = 0; tile < primaryRepeats; tile++) {
												if (guard >= -774089593) { return; }
												Sprite.drawAlpha(primaryMiddle, drawX + primaryMiddleX - primaryMiddleOffset + tile * primaryMiddleWidth, drawY, alpha);
											}
										}
										if (null != primaryEnd) {
											if (guard >= -774089593) { throw new IllegalStateException(); }
											Sprite.drawAlpha(primaryEnd, primaryEndX + drawX - primaryEndOffset, drawY, alpha);
										}
										primaryFont.drawText(primaryText, drawX + primaryTextX, primaryTextY, -1388945807 * primary.sizeY, 0, alpha);
										if (secondary != null) {
											if (guard >= -774089593) { return; }
											if (null != secondaryStart) {
												if (guard >= -774089593) { throw new IllegalStateException(); }
												Sprite.drawAlpha(secondaryStart, drawX + secondaryStartX - secondaryStartOffset, drawY, alpha);
											}
											if (secondaryEdge != null) {
												if (guard >= -774089593) { throw new IllegalStateException(); }
												Sprite.drawAlpha(secondaryEdge, drawX + secondaryEdgeX - secondaryEdgeOffset, drawY, alpha);
											}
											if (secondaryMiddle != null) {
												if (guard >= -774089593) { throw new IllegalStateException(); }
												for (int tile = 0; tile < secondaryRepeats; tile++) {
													if (guard >= -774089593) { throw new IllegalStateException(); }
													Sprite.drawAlpha(secondaryMiddle, drawX + secondaryMiddleX - secondaryMiddleOffset + secondaryMiddleWidth * tile, drawY, alpha);
												}
											}
											if (secondaryEnd != null) {
												if (guard >= -774089593) { throw new IllegalStateException(); }
												Sprite.drawAlpha(secondaryEnd, drawX + secondaryEndX - secondaryEndOffset, drawY, alpha);
											}
											secondaryFont.drawText(secondaryText, drawX + secondaryTextX, secondaryTextY, secondary.sizeY * -1388945807, 0, alpha);
										}
									} else {
										if (primaryStart != null) {
											if (guard >= -774089593) { throw new IllegalStateException(); }
											primaryStart.draw(primaryStartX + drawX - primaryStartOffset, drawY);
										}
										if (primaryEdge != null) {
											if (guard >= -774089593) { throw new IllegalStateException(); }
											primaryEdge.draw(primaryEdgeX + drawX - primaryEdgeOffset, drawY);
										}
										if (null != primaryMiddle) {
											if (guard >= -774089593) { return; }
											for (int tile = 0; tile < primaryRepeats; tile++) {
												primaryMiddle.draw(primaryMiddleX + drawX - primaryMiddleOffset + tile * primaryMiddleWidth, drawY);
											}
										}
										if (primaryEnd != null) {
											if (guard >= -774089593) { throw new IllegalStateException(); }
											primaryEnd.draw(drawX + primaryEndX - primaryEndOffset, drawY);
										}
										primaryFont.drawTextShadowed(primaryText, primaryTextX + drawX, primaryTextY, -1388945807 * primary.sizeY | 0xff000000, 0);
										if (null != secondary) {
											if (guard >= -774089593) { return; }
											if (secondaryStart != null) {
												secondaryStart.draw(secondaryStartX + drawX - secondaryStartOffset, drawY);
											}
											if (null != secondaryEdge) {
												if (guard >= -774089593) { throw new IllegalStateException(); }
												secondaryEdge.draw(secondaryEdgeX + drawX - secondaryEdgeOffset, drawY);
											}
											if (secondaryMiddle != null) {
												if (guard >= -774089593) { throw new IllegalStateException(); }
												for (int tile = 0; tile < secondaryRepeats; tile++) {
													if (guard >= -774089593) { return; }
													secondaryMiddle.draw(tile * secondaryMiddleWidth + (secondaryMiddleX + drawX - secondaryMiddleOffset), drawY);
												}
											}
											if (secondaryEnd != null) {
												if (guard >= -774089593) { throw new IllegalStateException(); }
												secondaryEnd.draw(secondaryEndX + drawX - secondaryEndOffset, drawY);
											}
											secondaryFont.drawTextShadowed(secondaryText, secondaryTextX + drawX, secondaryTextY, -1388945807 * secondary.sizeY | 0xff000000, 0);
										}
									}
								}
							}
						}
					}
				}
			} catch (RuntimeException e) { throw Mode3.wrapError(e, "kv.jg(" + ')'); }
		}
	}

	/**
	 * Returns the sound preference flag as stored; it is not computed.
	 */
	public static boolean isFlagged(ClientPreferences prefs)
	{
		return prefs.soundEnabled;
	}

	/**
	 * Package-private, so only code in this package can create comparators.
	 */
	OrderComparator()
	{
	}

	/**
	 * Static form of the area comparison that compare, compareItems and compareCached delegate to.
	 * The result depends only on the two areas: first minus second.
	 */
	public static int compareWith(OrderComparator comparator, CellSize first, CellSize second, int i)
	{
		if (comparator == null)
			comparator.compareAt(first, first, i);
		try {
			return first.getAreaScaled(-1722123502) - second.getAreaScaled(-1588822881); }
		 catch (RuntimeException e) { throw Mode3.wrapError(e, "kv.al(" + ')'); }
	}

	/**
	 * Instance form of the same subtraction with the same error tag. Exceptions are wrapped
	 * through Mode3.wrapError.
	 */
	int compareAt(CellSize first, CellSize second, int i)
	{
		try {
			return first.getAreaScaled(-1722123502) - second.getAreaScaled(-1588822881); }
		 catch (RuntimeException e) { throw Mode3.wrapError(e, "kv.al(" + ')'); }
	}

	/**
	 * Exposes Object.equals, reference identity, for matchesSelf.
	 */
	private boolean superEquals(Object p0) {
		return super.equals(p0);
	}
}
