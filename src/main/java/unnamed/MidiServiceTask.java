/*
 * Services the head of the shared MusicPlayer.tasks queue one step per call to rebuildIconMap. A
 * finished head is removed, and any task it chains is first inserted behind it so that it becomes
 * the next head. When a finished task reports an error, the whole queue is cleared and
 * ScreenRegion.flushJingleRequests is called.
 */
package unnamed;

public final class MidiServiceTask {
   final WorldMapView worldMap;
   int priority;
   int timeout;
   int duration;
   int flags;

   /**
    * Returns the unscaled flags value of the given map.
    */
   public static int getSlot(WorldMap actor) {
      return actor.flags * -977869417;
   }

   MidiServiceTask(WorldMapView worldMap) {
      this.worldMap = worldMap;
   }

   /**
    * Returns what BaseTask.service reports for the head task. It returns false when the queue is
    * empty, when the head is null and gets dropped, or when the finished head had an error.
    */
   public static boolean rebuildIconMap(int guard) {
      try {
         int failed = 0;
         boolean result = false;
         if (!MusicPlayer.tasks.isEmpty()) {
            BaseTask task = (BaseTask)MusicPlayer.tasks.get(0);
            if (task == null) {
               if (guard <= -1440769351) {
                  throw new IllegalStateException();
               }

               // A null head is removed, and the next entry waits until the next call.
               MusicPlayer.tasks.remove(0);
            } else if (task.step(1329200530)) {
               if (task.hasError(-1667357506)) {
                  if (guard <= -1440769351) {
                     throw new IllegalStateException();
                  }

                  System.out.println("Error in midimanager.service: " + BaseTask.errorText(task, (byte)38));
                  failed = 1;
               } else {
                  if (BaseTask.chainedTask(task, (byte)87) != null) {
                     if (guard <= -1440769351) {
                        throw new IllegalStateException();
                     }

                     // Inserted at index 1 so that removing the finished head leaves the chained
                     // task at the front.
                     MusicPlayer.tasks.add(1, BaseTask.chainedTask(task, (byte)45));
                  }

                  result = BaseTask.service(task, -1614298445);
               }

               // Runs for both the error and the success outcome, so a finished head never stays
               // queued.
               MusicPlayer.tasks.remove(0);
            } else {
               result = BaseTask.service(task, -1614298445);
            }
         }

         if (failed != 0) {
            if (guard <= -1440769351) {
               throw new IllegalStateException();
            }

            // Clearing the queue drops every pending task after one error, not just the failed
            // one.
            MusicPlayer.tasks.clear();
            ScreenRegion.flushJingleRequests(-305221880);
         }

         return result;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "lx.ag(" + ')');
      }
   }
}
