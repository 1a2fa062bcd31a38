/*
 * Holds a widget node's id, modal mode and hidden flag, and exposes the scrambled id and modal
 * mode through the WidgetNode getters. setCallback assigns a Mode3 as a PathfindingEntity's
 * context.
 */
package unnamed;

import net.runelite.api.WidgetNode;

public class WidgetNodeData extends Node2 implements WidgetNode {
   int widgetId;
   public static final int FLAG_MASK = 32768;
   /**
    * Every new node starts visible.
    */
   boolean hidden = false;
   static DefinitionDecoder widgetCache;
   int modalModeRaw;
   static ConfigBlock widgetLoader;

   WidgetNodeData() {
   }

   public static void setCallback(PathfindingEntity entity, Mode3 wrapper) {
      if(entity == null) {
         entity.unlinkNode();
      }

      entity.context = wrapper;
   }

   // Stored values are scrambled; the multiplier restores the real one.
   @Override
   public int getId() {
      return this.widgetId * -993511513;
   }

   @Override
   public int getModalMode() {
      return this.modalModeRaw * -1973101899;
   }
}
