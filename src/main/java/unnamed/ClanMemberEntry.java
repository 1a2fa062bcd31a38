/*
 * Exposes one clan channel member through the ClanChannelMember interface. The name comes from the
 * stored NameKey with non-breaking spaces turned into ordinary spaces. The rank byte is turned
 * into a ClanRank by the client, and the world is the stored field times a constant.
 */
package unnamed;

import net.runelite.api.Nameable;
import net.runelite.api.clan.ClanChannelMember;
import net.runelite.api.clan.ClanRank;

public class ClanMemberEntry implements ClanChannelMember {

    static Entry clanRegistry;

    public int world;

    public byte rank;

    public NameKey member;

    static int lastSeenTick;

    public static int getFlags(WorldMap actor) {
        return actor.flags * -977869417;
    }

    public byte getRankIndex() {
        return this.rank;
    }

    @Override
    public String getName() {
        NameKey key = this.getMember();
        if (key == null) {
            return null;
        } else {
            String name = key.getName2();
            return name == null ? null : name.replace('\u00a0', ' ');
        }
    }

    @Override
    public int compareTo(Nameable other) {
        // Throws when either name is null, and getName returns null whenever the member key or its
        // name is missing.
        return this.getName().compareTo(other.getName());
    }

    @Override
    public ClanRank getRank() {
        return client.toClanRank(this.getRankIndex());
    }

    public NameKey getMember() {
        return this.member;
    }

    @Override
    public String getPrevName() {
        return null;
    }

    @Override
    public int getWorld() {
        return this.world * -1315999179;
    }

    ClanMemberEntry() {}

}
