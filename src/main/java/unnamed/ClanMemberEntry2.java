/*
 * Exposes one row of a clan list as a ClanMember: name, rank and join date are looked up in the
 * Buffer2 at the stored index on every call rather than kept in the entry. equals and hashCode use
 * name and rank only, and equals also requires the other object to accept the comparison through
 * canEqual. The static isMatchingFlag does not touch clan entries; it checks a ChatMessage's
 * status.
 */
package unnamed;

import java.time.LocalDate;

import net.runelite.api.clan.ClanMember;
import net.runelite.api.clan.ClanRank;

public class ClanMemberEntry2 implements ClanMember {
   public final int index;
   public final Buffer2 clanList;

   public ClanRank getRank() {
      // The raw rank index from getRankIndices is converted by client.toClanRank.
      return client.toClanRank(this.clanList.getRankIndices()[this.index]);
   }

   public int hashCode() {
      // Combines name and rank with multiplier 59, using 43 for a null part, so two entries that
      // are equal give the same hash.
      int prime = 59;
      int result = 1;
      String name = this.getName();
      result = result * prime + (name == null?43:name.hashCode());
      ClanRank rank = this.getRank();
      result = result * prime + (rank == null?43:rank.hashCode());
      return result;
   }

   public static boolean isMatchingFlag(ChatMessage message) {
      // A status equal to PRIMARY is refreshed first, so the comparison below sees the refreshed
      // value.
      if(LevelResolver.PRIMARY == message.secondaryStatus) {
         message.refreshSecondaryStatus(846673613);
      }

      return LevelResolver.DEFAULT == message.secondaryStatus;
   }

   public String toString() {
      return "ClanMemberImpl(getName=" + this.getName() + ", getRank=" + this.getRank() + ")";
   }

   public String getName() {
      return this.clanList.getNames()[this.index];
   }

   public boolean equals(Object other) {
      if(other == this) {
         return true;
      } else if(!(other instanceof ClanMemberEntry2)) {
         return false;
      } else {
         ClanMemberEntry2 member = (ClanMemberEntry2)other;
         if(!member.canEqual(this)) {
            return false;
         } else {
            String name = this.getName();
            String otherName = member.getName();
            if(name == null) {
               if(otherName != null) {
                  return false;
               }
            } else if(!name.equals(otherName)) {
               return false;
            }

            ClanRank rank = this.getRank();
            ClanRank otherRank = member.getRank();
            if(rank == null) {
               if(otherRank != null) {
                  return false;
               }
            } else if(!rank.equals(otherRank)) {
               return false;
            }

            return true;
         }
      }
   }

   public boolean canEqual(Object other) {
      return other instanceof ClanMemberEntry2;
   }

   public LocalDate getJoinDate() {
      // Stored join days are offsets: the stored value plus 11745 is the epoch day passed to
      // LocalDate, so a stored 0 gives epoch day 11745 and 10 gives 11755.
      return LocalDate.ofEpochDay((long)(11745 + this.clanList.joinDays[this.index]));
   }

   public ClanMemberEntry2(Buffer2 clanList, int index) {
      this.clanList = clanList;
      this.index = index;
   }
}
