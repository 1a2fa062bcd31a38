/*
 * Runs a REST request to completion as a Callable. While RestConnection.poll returns true, it
 * calls MathUtil4.advanceTicks(10L) between polls, then returns RestConnection.getResult. An
 * IOException during polling is turned into an HttpResponse carrying its message instead of being
 * thrown. Static helpers also map a script opcode and alignment names to small integer codes.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.Callable;

public class RestQueryTask implements Callable {

	static int pollCounter;
	static final int defaultMode = 0;
	static final int unsetFlag = 0;
	public static final int maxRetries = 98;
	final ClientContext clientContext;
	final RestConnection request;
	static final int lineHeight = 34;
	static final int fontSize = 12;
	public static final int pollInterval = 20;
	@Override
	public Object call() throws Exception {
		try {
			try {
				while(this.request.poll(-639598270))MathUtil4.advanceTicks(10L);
			}
			
			catch(IOException e) {
				// I/O failures therefore reach the caller as a response object, not as an
				// exception from the task.
				return new HttpResponse("Error servicing REST query: " + e.getMessage());
			}
			return RestConnection.getResult(this.request,-896233224);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ao.call(" + ')');
		}
	}
	/**
	 * Same poll loop as call, without wrapping RuntimeExceptions.
	 */
	public Object pollRequestAgain() throws Exception {
		try {
			while(this.request.poll(1442520857))MathUtil4.advanceTicks(10L);
		}
		
		catch(IOException e) {
			return new HttpResponse("Error servicing REST query: " + e.getMessage());
		}
		return RestConnection.getResult(this.request,1686769319);
	}
	
	RestQueryTask(ClientContext context, RestConnection request){
		this.clientContext = context;
		this.request = request;
	}
	/**
	 * Static form of the same poll loop for a given task.
	 */
	public static Object pollRequestCopy(RestQueryTask t) throws Exception {
		try {
			while(t.request.poll(-2000198004))MathUtil4.advanceTicks(10L);
		}
		
		catch(IOException e) {
			return new HttpResponse("Error servicing REST query: " + e.getMessage());
		}
		return RestConnection.getResult(t.request,-1767148008);
	}
	/**
	 * Static form of the same poll loop for a given task.
	 */
	public static Object pollRequest(RestQueryTask t) throws Exception {
		try {
			while(t.request.poll(856944288))MathUtil4.advanceTicks(10L);
		}
		
		catch(IOException e) {
			return new HttpResponse("Error servicing REST query: " + e.getMessage());
		}
		return RestConnection.getResult(t.request,1147629076);
	}
	
	/**
	 * Acts only on opcode 7108. It updates WorldMapElement.updateCounter, writes 1 or 0 (from
	 * DefinitionLoader.isEnabled) into ScriptState.intStack at a slot derived from it, and returns
	 * 1. Any other opcode returns 2 and changes nothing.
	 */
	static int applyState(int opcode, ScriptDefinition script, boolean flag,int check) {
		try {
		    if(7108 == opcode) {
		    	if(check>=1991783502)throw new IllegalStateException();
		      int[] ints = ScriptState.intStack;
		      int index = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
		      int value;
		      if (DefinitionLoader.isEnabled((byte)(-56+125))) {
		    	  if(check>=1991783502)throw new IllegalStateException();
		    	  value = 1;
		      } else {
		    	  value = 0;
		      }
		      ints[index] = value;
		      return 1;
		    } else {
		      return 2;
		    }
		  } catch (RuntimeException e) {
		    throw Mode3.wrapError(e, "ao.ci(" + ')');
		  }
	}
	/**
	 * Maps "centre" to 1, "bottom" or "right" to 2, and any other text to 0. A null align throws
	 * NullPointerException, which is passed to Mode3.wrapError.
	 */
	static int alignmentCode(String align,byte check) {
	    try {
	      if(align.equals("centre")) {
	    	  if(check!=0x0)throw new IllegalStateException();
	    	  return 1; 
	      }
	      if(!align.equals("bottom")) {
	    	  if(check!=0x0)throw new IllegalStateException();
	    	  if(!align.equals("right")) {
	    		  return 0;
	    	  }
	    	  if(check!=0x0)throw new IllegalStateException();
	      }
	      return 2;
	    } catch (RuntimeException e) {
	      throw Mode3.wrapError(e, "ao.ab(" + ')');
	    }
	}

}
