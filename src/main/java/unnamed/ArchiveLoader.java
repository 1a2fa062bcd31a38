/*
 * Checks that every file of a group in one archive has loaded and that the group it points to in a
 * second archive has too, then builds a CardSet from both; if anything is missing it gives null.
 */
package unnamed;

public class ArchiveLoader extends ListNode {
	static final byte SIGNED_BYTE_CONST=20;
	static int loadCount;
	static final int MAX_LOAD_COUNT=20;
	/** The clan settings that script op 74 reads: those of no clan, made anew at each login and changed by the server (packet 110). */
	static Buffer2 loadPool = new Buffer2();
	static final int INDEX_ID=27;
	static ResourceGroup archiveCache;
	public static LruCache cache=new LruCache(64);
	public static final int CACHE_CAPACITY=30000;

	ArchiveLoader() throws Throwable {
		throw new Error();
	}

	public static CardSet loadEntry(Archive source,Archive target,int groupId,int mode)
	{
		try {
			int ok=1;
			int archiveId=-1;

			int[] fileIds=source.getGroupFileIds(groupId,-1896494913);
			for(int fileIndex=0;fileIndex<fileIds.length;fileIndex++)
			{
				byte[] data=Archive.readFile(source,groupId,fileIds[fileIndex],1300448010);
				if(null==data)
				{
					// A mode of -792387011 or above throws here and at each such check below, and
					// the outer catch wraps the exception.
					if(mode>=-792387011)throw new IllegalStateException();
					ok=0;
				}
				else if(-1==archiveId)
				{
					if(mode>=-792387011)throw new IllegalStateException();
					// The first file that loads names the target group in its first two bytes,
					// big-endian and unsigned: bytes 0x01 0x2C give 300.
					archiveId=((data[0]&0xFF)<<8)|(data[1]&0xFF);
				}
			}
			if(archiveId!=-1)
			{
				if(mode>=-792387011)throw new IllegalStateException();
				if(null==Archive.readFile(target,archiveId,0,1300448010))
				{
					if(mode>=-792387011)throw new IllegalStateException();
					ok=0;
				}
			} else ok=0;

			// A missing file does not stop the loop, so every file is still read before the null
			// is returned.
			if(ok==0)
			{
				if(mode>=-792387011)throw new IllegalStateException();
				return null;
			}

			try {
				return new CardSet(source,target,groupId);
			} catch(Exception e) {
				return null;
			}
		} catch(RuntimeException e) {
			throw Mode3.wrapError(e,"hl.al("+')');
		}
	}
}
