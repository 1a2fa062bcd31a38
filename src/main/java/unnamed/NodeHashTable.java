/*
 * Keeps LinkedHashNode entries in a fixed array of circular buckets, each headed by a self-linked
 * sentinel, and picks the bucket by masking the long key with capacity − 1. Inserts unlink the
 * node from any list, append it to its bucket's tail and record the key in node.hash; lookups scan
 * one bucket and leave bucketNode on the successor of the hit. A second state pair, bucketIndex
 * and nextNode, drives a whole-table walk that resetIterator starts and advanceNode continues.
 * buildWidget, an unrelated static, returns an animated, rotated copy of a model.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.HashTable;
import net.runelite.api.IndexedObjectSet;
import net.runelite.api.IterableHashTable;

public final class NodeHashTable implements HashTable, IterableHashTable, IndexedObjectSet
{
	
    /**
     * Must be a power of two for the mask to reach every bucket: with capacity 16, key 37 maps to
     * 37 & 15 = 5 and key -1 maps to 15.
     */
    int capacity;
    LinkedHashNode[] buckets;
	/**
	 * Successor of the last lookup hit, or null after a miss.
	 */
	LinkedHashNode bucketNode;
	LinkedHashNode nextNode;
    /**
     * One past the bucket currently being walked; 0 means no walk has begun.
     */
    int bucketIndex = 0;
    
	public LinkedHashNode resetIterator()
	{
		bucketIndex = 0;
		return advanceNode();
	}
	
	public int countEntries()
	{
		int count = 0;

		for (int i = 0; i < capacity; i++)
		{
			LinkedHashNode bucket = buckets[i];

			for (LinkedHashNode node = bucket.next; node != bucket; node = node.next)
			{
				++count;
			}
		}

		return count;
	}
	
	public LinkedHashNode firstEntry(){
		bucketIndex = 0;
		return advanceNode();
	}

	public static ModelData2 buildWidget(AnimationFrame frame, ModelData2 upper, int flags, int transformIndex)
	{
    	if(frame == null)
    		frame.buildCombinedAlt(upper, flags, flags);
    	
		// Both frame sources follow one shape: copy the model, rotate by transformIndex, animate,
		// rotate back. A missing skeleton or frame yields an unanimated copy made with true.
		if (!frame.hasMayaFrame(-42391971))
		{
			// The high 16 bits go to loadInterface and the low 16 bits are the frame index;
			// 0x00050003 gives 5 and 3.
			int packedId = frame.frameRefs[flags];
			CardSet skeleton = ModelDefinitionLoader.loadInterface(packedId >> 16, -1011261633);
			int frameIndex = packedId & 0xffff;
			if (skeleton == null)
			{
				return upper.copyToScratch(true);
			}
			ModelData2 model = upper.copyToScratch(!CardSet.isEnabled(skeleton, frameIndex, 2053746314));
			// The low two bits select the orientation applied around the frame
			int rot = transformIndex & 0x3;
			// The rotation after animation pairs the calls the other way round for rot 1 and 3
			// (rotateY270Ccw before and rotate90 after, or the reverse); rot 2 uses rotateY180Ccw
			// both times, and rot 0 rotates nothing.
			if (1 == rot)
			{
				model.rotateY270Ccw();
			}
			else if (rot == 2)
			{
				model.rotateY180Ccw();
			}
			else if (3 == rot)
			{
				model.rotate90();
			}
			model.applyAnimation(skeleton, frameIndex);
			if (rot == 1)
			{
				model.rotate90();
			}
			else if (2 == rot)
			{
				model.rotateY180Ccw();
			}
			else if (3 == rot)
			{
				model.rotateY270Ccw();
			}
			return model;
		}
		else
		{
			Frame2 animation = AnimationFrame.fetchFrame(frame.widgetRef * 309751295);
			if (null == animation)
			{
				return upper.copyToScratch(true);
			}
			ModelData2 model = upper.copyToScratch(!animation.hasAlphaTracks(-1807841792));
			int rot = transformIndex & 0x3;
			if (1 == rot)
			{
				model.rotateY270Ccw();
			}
			else if (rot == 2)
			{
				model.rotateY180Ccw();
			}
			else if (3 == rot)
			{
				model.rotate90();
			}
			model.animateFrame(animation, flags);
			if (rot == 1)
			{
				model.rotate90();
			}
			else if (2 == rot)
			{
				model.rotateY180Ccw();
			}
			else if (rot == 3)
			{
				model.rotateY270Ccw();
			}
			return model;
		}
	}

    @Override
    public LinkedHashNode get(long key)
    {
    	return findNode(key);
    }

	public LinkedHashNode advanceNode()
	{
		// Stay in the current bucket until nextNode is back at that bucket's sentinel, which sits
		// at buckets[bucketIndex − 1].
		if (bucketIndex > 0 && this.nextNode != this.buckets[bucketIndex - 1])
		{
			LinkedHashNode node = nextNode;
			this.nextNode = node.next;
			return node;
		}
		else
		{
			// Otherwise move on to the next non-empty bucket; null means every bucket has been
			// passed.
			while (bucketIndex < capacity)
			{
				LinkedHashNode sentinel = buckets[bucketIndex++];
				LinkedHashNode node = sentinel.next;
				if (node != sentinel)
				{
					this.nextNode = node.next;
					return node;
				}
			}
			return null;
		}
	}
	
	public LinkedHashNode findNodeInBucket(long key)
	{
		// Only node.hash is compared, so with duplicate keys the earliest-inserted match that is
		// still linked wins.
		LinkedHashNode sentinel = buckets[(int) (key & (long)(capacity - 1))];
		this.bucketNode = sentinel.next;

		while (this.bucketNode != sentinel)
		{
			if (this.bucketNode.hash == key)
			{
				LinkedHashNode result = this.bucketNode;
				this.bucketNode = this.bucketNode.next;
				return result;
			}
			this.bucketNode = this.bucketNode.next;
		}

		this.bucketNode = null;
		return null;
	}

    public static void putNode(NodeHashTable table, LinkedHashNode node, long key)
    {
    	if(table == null)
    		table.putToBucket(node, key); 
    	
        // Existing entries with the same key are not checked, so putting a key twice leaves two
        // nodes sharing it.
        if(node.previous != null)
        {
            node.unlinkNode();
        }
        LinkedHashNode sentinel = table.buckets[(int) (key & (long)(table.capacity - 1))];
        node.previous = sentinel.previous;
        node.next = sentinel;
        node.previous.next = node;
        node.next.previous = node;
        node.hash = key;
    }

    /**
     * Same scan as findNode; the match is returned but stays linked in its bucket.
     */
    public LinkedHashNode removeNode(long key)
    {
        LinkedHashNode sentinel = buckets[(int) (key & (long)(capacity - 1))];
        bucketNode = sentinel.next;
        while(bucketNode != sentinel)
        {
            if(bucketNode.hash == key)
            {
                LinkedHashNode node = bucketNode;
                bucketNode = bucketNode.next;
                return node;
            }
            bucketNode = bucketNode.next;
        }
        bucketNode = null;
        return null;
    }
	
	/**
	 * Same body as advanceNode and the same state, so mixing the two continues one walk.
	 */
	public LinkedHashNode nextEntry()
	{
		if (bucketIndex > 0 && this.nextNode != this.buckets[bucketIndex - 1])
		{
			LinkedHashNode node = nextNode;
			this.nextNode = node.next;
			return node;
		}
		else
		{
			while (bucketIndex < capacity)
			{
				LinkedHashNode sentinel = buckets[bucketIndex++];
				LinkedHashNode node = sentinel.next;
				if (node != sentinel)
				{
					this.nextNode = node.next;
					return node;
				}
			}
			return null;
		}
	}

	public void putEntry(LinkedHashNode node, long key)
	{
    	if(node.previous != null)
		{
			node.unlinkNode();
		}
		LinkedHashNode sentinel = buckets[(int) (key & (long)(capacity - 1))];
		node.previous = sentinel.previous;
		node.next = sentinel;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = key;
	}
    
    public void insertEntry(LinkedHashNode node, long key)
    {
        if(node.previous != null)
        {
            node.unlinkNode();
        }
        LinkedHashNode sentinel = buckets[(int) (key & (long)(capacity - 1))];
        node.previous = sentinel.previous;
        node.next = sentinel;
        node.previous.next = node;
        node.next.previous = node;
        node.hash = key;
    }

	/**
	 * Walks every bucket, so the cost grows with capacity plus entries; countEntries and countAll
	 * do the same.
	 */
	public static int sizeOf(NodeHashTable table)
	{
		if(table == null)
			table.resetIterator();
		
		int count = 0;

		for (int i = 0; i < table.capacity; i++)
		{
			LinkedHashNode sentinel = table.buckets[i];

			for (LinkedHashNode node = sentinel.next; node != sentinel; node = node.next)
			{
				++count;
			}
		}

		return count;
	}

	public void addEntry(LinkedHashNode node, long key)
	{
		if(node.previous != null)
		{
			node.unlinkNode();
		}
		LinkedHashNode sentinel = buckets[(int) (key & (long)(capacity - 1))];
		node.previous = sentinel.previous;
		node.next = sentinel;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = key;
	}
    
	public int countAll()
	{
		int count = 0;

		for (int i = 0; i < capacity; i++)
		{
			LinkedHashNode sentinel = buckets[i];

			for (LinkedHashNode node = sentinel.next; node != sentinel; node = node.next)
			{
				++count;
			}
		}

		return count;
	}

    public static LinkedHashNode lookupNode(NodeHashTable table, long key)
    {
        LinkedHashNode sentinel = table.buckets[(int) (key & (long)(table.capacity - 1))];
        table.bucketNode = sentinel.next;
        while(table.bucketNode != sentinel)
        {
            if(table.bucketNode.hash == key)
            {
                LinkedHashNode node = table.bucketNode;
                table.bucketNode = table.bucketNode.next;
                return node;
            }
            table.bucketNode = table.bucketNode.next;
        }
        table.bucketNode = null;
        return null;
    }

	@Override
	public Iterator iterator()
	{
		return new HashBucketIterator(this);
	}

	public LinkedHashNode restartIteration()
	{
		bucketIndex = 0;
		return advanceNode();
	}
	
	public LinkedHashNode resetCursor(){
		bucketIndex = 0;
		return advanceNode();
	}
    
    public LinkedHashNode findNode(long key)
    {
        LinkedHashNode sentinel = buckets[(int) (key & (long)(capacity - 1))];
        bucketNode = sentinel.next;
        while(bucketNode != sentinel)
        {
            if(bucketNode.hash == key)
            {
                LinkedHashNode node = bucketNode;
                bucketNode = bucketNode.next;
                return node;
            }
            bucketNode = bucketNode.next;
        }
        bucketNode = null;
        return null;
    }

	public static void storeNode(NodeHashTable table, LinkedHashNode node, long key)
	{
		if(table == null)
			table.iterator();
    	
		if (node.previous != null)
		{
			node.unlinkNode();
		}
		LinkedHashNode sentinel = table.buckets[(int) (key & (long)(table.capacity - 1))];
		node.previous = sentinel.previous;
		node.next = sentinel;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = key;
	}
    
	/**
	 * Each bucket gets its own self-linked sentinel, which every insert, lookup and walk expects;
	 * with a size of 0 the array is empty, so any keyed access throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public NodeHashTable(int size)
	{
		capacity = size;
		buckets = new LinkedHashNode[size];

		for (int i = 0; i < size; i++)
		{
			LinkedHashNode sentinel = buckets[i] = new LinkedHashNode();
			sentinel.previous = sentinel;
			sentinel.next = sentinel;
		}
	}
    
    public void putToBucket(LinkedHashNode node, long key)
    {
        if (node.previous != null)
        {
            // Detaches with removeNode where the other inserts use unlinkNode.
            node.removeNode();
        }
        final LinkedHashNode bucket = buckets[(int) (key & (long)(capacity - 1))];
        node.previous = bucket.previous;
        node.next = bucket;
        node.previous.next = node;
        node.next.previous = node;
        node.hash = key;
    }

	/**
	 * Unlinks every entry, leaving each bucket with only its sentinel.
	 */
	public void clear()
	{
		for (int i = 0; i < capacity; i++)
		{
			LinkedHashNode sentinel = buckets[i];

			while (sentinel.next != sentinel)
			{
				sentinel.next.unlinkNode();
			}
		}

		// Both node references are dropped; bucketIndex keeps its value, so a new walk has to
		// start with resetIterator.
		bucketNode = null;
		nextNode = null;
	}
}
