/*
 * Caches, for each chat member, whether the inherited current value is in the shared friend list
 * and in the shared ignore list, and exposes a rank through the RuneLite FriendsChatMember
 * interface. Each cache is a LevelResolver field in which PRIMARY means not yet looked up. The
 * query methods resolve it on first use through NameIndexedList.containsStatic, then answer from
 * the stored DEFAULT or SECONDARY until a reset puts PRIMARY back. The refresh and update methods
 * recompute eagerly instead, and methods with try blocks rethrow any RuntimeException through
 * Mode3.wrapError with a short tag.
 */
package unnamed;

import net.runelite.api.FriendsChatMember;
import net.runelite.api.FriendsChatRank;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatMember extends WorldPlayer implements FriendsChatMember {

   /**
    * Cached ignore-list result for current: PRIMARY until resolved, then DEFAULT if found or
    * SECONDARY if not; the constructor sets PRIMARY, so the first ignore query does the lookup.
    */
   LevelResolver ignoreState;
   /**
    * Cached friend-list result with the same three states; the initializer sets PRIMARY, so the
    * first friend query resolves it.
    */
   LevelResolver friendState = LevelResolver.PRIMARY;
   static final int CAPACITY = 40;

   /**
    * Puts friendState back to PRIMARY so the next friend query looks current up again and sees any
    * change to the friend list since the last lookup.
    */
   void resetFriendState(byte unused) {
      try {
         this.friendState = LevelResolver.PRIMARY;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("ts.al(").append(')').toString());
      }
   }

   /**
    * Resolves friendState on first use, then returns true only when it is DEFAULT; once resolved,
    * no lookup happens until a reset. A check at or below -2089166777 throws
    * IllegalStateException, wrapped by the catch, whenever a lookup or a true result is due.
    */
   public final boolean isOnline(int check) {
      try {
         if(LevelResolver.PRIMARY == this.friendState) {
            if(check <= -2089166777) {
               throw new IllegalStateException();
            }

            this.updateFriendState(850863851);
         }

         boolean result;
         if(this.friendState == LevelResolver.DEFAULT) {
            if(check <= -2089166777) {
               throw new IllegalStateException();
            }

            result = true;
         } else {
            result = false;
         }

         return result;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("ts.ac(").append(')').toString());
      }
   }

   /**
    * Stores DEFAULT when current is in the shared friend list and SECONDARY otherwise, so the
    * state is never PRIMARY after a call that returns normally. A check at or above 1125356355
    * throws only on the found path, before anything is stored.
    */
   void updateFriendState(int check) {
      try {
         LevelResolver state;
         if(NameIndexedList.containsStatic(Track.sharedPool.friendList, this.current, (byte) 0)) {
            if(check >= 1125356355) {
               throw new IllegalStateException();
            }

            state = LevelResolver.DEFAULT;
         } else {
            state = LevelResolver.SECONDARY;
         }

         this.friendState = state;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("ts.am(").append(')').toString());
      }
   }

   /**
    * Static form of the lazy friend query with no guard checks; a null member throws
    * NullPointerException on the first field read.
    */
   public static boolean checkOnline(ChatMember member) {
      if(LevelResolver.PRIMARY == member.friendState) {
         member.updateFriendState(904162482);
      }

      return member.friendState == LevelResolver.DEFAULT;
   }

   /**
    * Follows the same lazy pattern as isOnline but on ignoreState and the shared ignore list:
    * resolve when PRIMARY, then true only for DEFAULT.
    */
   public final boolean isPrimaryOnline(int check) {
      try {
         if(LevelResolver.PRIMARY == this.ignoreState) {
            if(check <= -235626677) {
               throw new IllegalStateException();
            }

            this.updateIgnoreState(1211831968);
         }

         return LevelResolver.DEFAULT == this.ignoreState;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("ts.ag(").append(')').toString());
      }
   }

   void updateIgnoreState(int unused) {
      try {
         this.ignoreState = NameIndexedList.containsStatic(Track.sharedPool.ignoreList, this.current, (byte) 0)?LevelResolver.DEFAULT:LevelResolver.SECONDARY;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("ts.ay(").append(')').toString());
      }
   }

   /**
    * Passes the inherited getIndex value straight to FriendsChatRank.valueOf.
    */
   @Override
   public FriendsChatRank getRank() {
      return FriendsChatRank.valueOf(this.getIndex());
   }

   void clearState() {
      this.friendState = LevelResolver.PRIMARY;
   }

   /**
    * Builds a fresh four-element array from the JSON array under key. Elements fall back one at a
    * time: a stored [0.5] gives (0.5, 0, 1, 1), because optDouble returns the given default for a
    * missing or non-numeric slot.
    */
   static float[] readFloatArray(JSONObject obj, String key, int unused) throws JSONException {
      try {
         float[] result = new float[4];

         // fall back to (0, 0, 1, 1) when the key is missing or not an array
         try {
            JSONArray array = obj.getJSONArray(key);
            result[0] = (float)array.optDouble(0, 0.0D);
            result[1] = (float)array.optDouble(1, 0.0D);
            result[2] = (float)array.optDouble(2, 1.0D);
            result[3] = (float)array.optDouble(3, 1.0D);
         } catch (JSONException e) {
            result[0] = 0.0F;
            result[1] = 0.0F;
            result[2] = 1.0F;
            result[3] = 1.0F;
         }

         return result;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("ts.al(").append(')').toString());
      }
   }

   public final boolean isOnlineStrict() {
      if(LevelResolver.PRIMARY == this.friendState) {
         this.updateFriendState(-1972153367);
      }

      return this.friendState == LevelResolver.DEFAULT;
   }

   /**
    * Recomputes friendState from the friend list at once, whatever it held before, instead of
    * waiting for a query.
    */
   void refreshState() {
      this.friendState = NameIndexedList.containsStatic(Track.sharedPool.friendList, this.current, (byte) 0)?LevelResolver.DEFAULT:LevelResolver.SECONDARY;
   }

   public final boolean isOnlineChecked() {
      if(LevelResolver.PRIMARY == this.friendState) {
         this.updateFriendState(948109789);
      }

      return this.friendState == LevelResolver.DEFAULT;
   }

   void refreshStateAlt() {
      this.friendState = NameIndexedList.containsStatic(Track.sharedPool.friendList, this.current, (byte) 0)?LevelResolver.DEFAULT:LevelResolver.SECONDARY;
   }

   ChatMember() {
      this.ignoreState = LevelResolver.PRIMARY;
   }

   void resetPrimaryState() {
      this.ignoreState = LevelResolver.PRIMARY;
   }

   /**
    * Eagerly recomputes ignoreState with the same found/not-found mapping that updateIgnoreState
    * uses.
    */
   void updatePrimaryRank() {
      this.ignoreState = NameIndexedList.containsStatic(Track.sharedPool.ignoreList, this.current, (byte) 0)?LevelResolver.DEFAULT:LevelResolver.SECONDARY;
   }

   /**
    * Puts ignoreState back to PRIMARY so the next ignore query looks current up again.
    */
   void resetPrimary() {
      this.ignoreState = LevelResolver.PRIMARY;
   }

   /**
    * Unguarded lazy ignore query: resolves on PRIMARY, then answers from the cache.
    */
   public final boolean isPrimaryReady() {
      if(LevelResolver.PRIMARY == this.ignoreState) {
         this.updateIgnoreState(1211831968);
      }

      return LevelResolver.DEFAULT == this.ignoreState;
   }

   public final boolean isPrimaryActive() {
      if(LevelResolver.PRIMARY == this.ignoreState) {
         this.updateIgnoreState(1211831968);
      }

      return LevelResolver.DEFAULT == this.ignoreState;
   }

   void clearStateAlt() {
      this.friendState = LevelResolver.PRIMARY;
   }

   void updatePrimaryAlt() {
      this.ignoreState = NameIndexedList.containsStatic(Track.sharedPool.ignoreList, this.current, (byte) 0)?LevelResolver.DEFAULT:LevelResolver.SECONDARY;
   }

   void updatePrimaryDefault() {
      this.ignoreState = NameIndexedList.containsStatic(Track.sharedPool.ignoreList, this.current, (byte) 0)?LevelResolver.DEFAULT:LevelResolver.SECONDARY;
   }

   public static void clearBuffer(TextBuffer tb) {
      if(tb == null) {
         tb.lineLimit();
      }

      tb.chars.clear();
   }

   void resetPrimaryAlt(int unused) {
      try {
         this.ignoreState = LevelResolver.PRIMARY;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("ts.aj(").append(')').toString());
      }
   }

   void updatePrimaryStrict() {
      this.ignoreState = NameIndexedList.containsStatic(Track.sharedPool.ignoreList, this.current, (byte) 0)?LevelResolver.PRIMARY:LevelResolver.SECONDARY;
   }
}
