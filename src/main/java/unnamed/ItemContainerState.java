package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.annotation.Nonnull;

import net.runelite.api.Item;
import net.runelite.api.ItemContainer;

public class ItemContainerState extends LinkedHashNode implements ItemContainer
{

	public static byte readByte(Buffer3 packetBuffer3) {
        return packetBuffer3.data[(packetBuffer3.position += 999644394) * 286242939 - 1];
    }

	int[] ids = {-1};

	int[] quantities = {0};

	ItemContainerState()
	{
	}

	static int countItemTotal(int containerId, int itemId)
	{
		ItemContainerState container = (ItemContainerState) cache.findNode(containerId);

		if (null == container)
		{
			return 0;
		}

		if (-1 == itemId)
		{
			return 0;
		}

		int count = 0;
		for (int i = 0; i < container.quantities.length; i++)
		{
			if (itemId == container.ids[i])
			{
				count += container.quantities[i];
			}
		}
		return count;
	}

	@Override
	public int find(int itemId)
	{
		for (int i = 0; i < ids.length; i++)
		{
			if (ids[i] == itemId)
			{
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getId()
	{
		return (int) getHash();
	}

	@Override
	public boolean contains(int itemId)
	{
		for (int id : ids)
		{
			if (id == itemId)
			{
				return true;
			}
		}

		return false;
	}

	@Override
	public int size()
	{
		return ids.length;
	}

	@Override
	public int count()
	{
		int count = 0;
		for (int id : ids)
		{
			if (id != -1)
			{
				count++;
			}
		}
		return count;
	}

	@Override
	public int count(int itemId)
	{
		int count = 0;

		for (int i = 0; i < ids.length; i++)
		{
			if (ids[i] == itemId)
			{
				int quantity = quantities[i];
				if (quantity > 1)
				{
					return quantity;
				}
				else
				{
					count += 1;
				}
			}
		}

		return count;
	}

	@Override
	@Nonnull
	public Item[] getItems()
	{
		Item[] items = new Item[ids.length];

		for (int i = 0; i < ids.length; i++)
		{
			items[i] = new Item(ids[i], quantities[i]);
		}

		return items;
	}

	@Override
	public Item getItem(int index)
	{
		if (index >= 0 && index < ids.length && ids[index] != -1)
		{
			return new Item(ids[index], quantities[index]);
		}
		return null;
	}

	static NodeHashTable cache = new NodeHashTable(32);
	static int[] scratchIds;

	static final int SLOT_LIMIT = 28;

	static int getItemIdAt(int containerId, int slot)
	{
		ItemContainerState container = (ItemContainerState) cache.findNode(containerId);
		if (null == container) return -1;
		if (slot >= 0 && slot < container.ids.length) return container.ids[slot];
		return -1;
	}

	static int countItem(int id, int itemId) {
		ItemContainerState c = (ItemContainerState) cache.findNode(id);
		if (null == c) return 0;

		if (-1 == itemId) return 0; // empty slot
		int result = 0;
		for (int i = 0; i < c.quantities.length; ++i) {
			if (itemId == c.ids[i]) {
				result += c.quantities[i];
			}
		}

		return result;
	}

	public static void applyPending(RenderState state)
	{
		if (state == null)
		{
			state.rebuild();
			return;
		}
		if (state.dirty)
		{
			state.dirty = false;
			state.appliedValue = state.pendingValue;
			state.appliedExtra = state.pendingExtra;
		}
	}

	static void clearContainer(int containerId)
	{
		ItemContainerState container = (ItemContainerState) cache.findNode(containerId);
		if (null == container) return;

		container.unlinkNode();
	}

	static void resetCache()
	{
		cache = new NodeHashTable(32);
	}

	static int countItemQuantity(int id, int itemId) {
		ItemContainerState shm = (ItemContainerState) cache.findNode(id);
		if (null == shm) return 0;

		if (-1 == itemId) return 0; // empty slot
		int result = 0;
		for (int i = 0; i < shm.quantities.length; ++i) {
			if (itemId == shm.ids[i]) {
				result += shm.quantities[i];
			}
		}

		return result;
	}

	static void resetContainers()
	{
		cache = new NodeHashTable(32);
	}

	static int getQuantityAt(int id, int itemId)
	{
		ItemContainerState shm = (ItemContainerState) cache.findNode(id);
		if (null == shm) return 0;
		if (itemId >= 0 && itemId < shm.quantities.length) return shm.quantities[itemId];
		return 0;
	}

	static void resetContainer(int containerId)
	{
		ItemContainerState container = (ItemContainerState) cache.findNode(containerId);
		if (null == container) return;

		container.unlinkNode();
	}

	// answers one queued reflection request, writing a status byte per entry
	public static void writeReflectedFields(CipheredPacketBuffer event1, int id)
	{
		try {
			WorldLoader reflected = (WorldLoader)ReflectionHelper.reflectionCache.pollFirst();
			if(reflected==null) {
				if(id<=-2014943029) {
					throw new IllegalStateException();
				}
				return;
			}
			int mark = event1.position * -602712499;
			Buffer3.putIntStaticB(event1, reflected.loadedRegions * -1311560651, (byte)23);
			for(int i = 0;i<reflected.tileCount*1586039129;++i) {
				if(id<=-2014943029) {
					throw new IllegalStateException();
				}

				if(0!=reflected.regionLevels[i]) {
					if(id<=-2014943029) {
						throw new IllegalStateException();
					}
					event1.putByte(reflected.regionLevels[i], -1867553201);
					continue;
				}

				try {
					int type = reflected.regionIds[i];
					if(0==type) {
						if(id<=-2014943029) {
							throw new IllegalStateException();
						}
						int value = reflected.accessorFields[i].getInt(null);
						event1.putByte(0, -1263413976);
						Buffer3.putIntStaticB(event1, value, (byte)58);
					} else if(1==type) {
						if(id<=-2014943029) {
							throw new IllegalStateException();
						}
						reflected.accessorFields[i].setInt(null, reflected.cachedIndices[i]);
						event1.putByte(0, -1328173511);
					} else if(2==type) {
						if(id<=-2014943029) {
							throw new IllegalStateException();
						}
						int value = reflected.accessorFields[i].getModifiers();
						event1.putByte(0, -1471911205);
						Buffer3.putIntStaticB(event1, value, (byte)36);
					}

					if(3==type) {
						if(id<=-2014943029) {
							throw new IllegalStateException();
						}
						Method m = reflected.accessorMethods[i];
						byte[][] input = reflected.tileData[i];
						Object[] args = new Object[input.length];
						for (int j = 0; j < input.length; j++)
						{
							if(id<=-2014943029) {
								throw new IllegalStateException();
							}
							ObjectInputStream stream = new ObjectInputStream(new ByteArrayInputStream(input[j]));
							args[j] = stream.readObject();
						}
						Object result = m.invoke(null, args);

						if (null == result)
						{
							if(id<=-2014943029) {
								return;
							}
							event1.putByte(0, -1297125408);
						}
						else if (result instanceof Number)
						{
							if(id<=-2014943029) {
								return;
							}
							event1.putByte(1, -884047590);
							event1.putLongBE(((Number) result).longValue());
						}
						else if (result instanceof String)
						{
							if(id<=-2014943029) {
								return;
							}
							event1.putByte(2, -1751383127);
							event1.putCString((String) result, (byte)-6);
						}
						else
						{
							event1.putByte(4, -790521637);
						}
					} else if(4==type) {
						int value = reflected.accessorMethods[i].getModifiers();
						event1.putByte(0, -1399232988);
						Buffer3.putIntStaticB(event1, value, (byte)68);
					}
				} catch (ClassNotFoundException e) {
					event1.putByte(-10, -1743394968);
				} catch (InvalidClassException e) {
					event1.putByte(-11, -1135369632);
				} catch (StreamCorruptedException e) {
					event1.putByte(-12, -1159850114);
				} catch (OptionalDataException e) {
					event1.putByte(-13, -1808931966);
				} catch (IllegalAccessException e) {
					event1.putByte(-14, -1007922142);
				} catch (IllegalArgumentException e) {
					event1.putByte(-15, -845675356);
				} catch (InvocationTargetException e) {
					event1.putByte(-16, -1030794257);
				} catch (SecurityException e) {
					event1.putByte(-17, -818811705);
				} catch (IOException e) {
					event1.putByte(-18, -726041079);
				} catch (NullPointerException e) {
					event1.putByte(-19, -1067813519);
				} catch (Exception e) {
					event1.putByte(-20, -2085018555);
				} catch (Throwable e) {
					event1.putByte(-21, -854531182);
				}
			}
			event1.crcRange(mark, 1892066254);
			reflected.removeNode();
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ck.ab(" + ')');
		}
	}

	static void resetStore()
	{
		cache = new NodeHashTable(32);
	}

	public static void saveState(int id)
	{
		try {
			BufferUtil.pool.clear();
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ck.al(" + ')');
		}
	}
}
