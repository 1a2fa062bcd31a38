/*
 * Prepares a SecureRandom off the calling thread: the constructor submits a ScreenRenderTask to a
 * single-thread executor and keeps its Future. The getters block on that Future and cast its
 * result, falling back to ClientUtil.newSecureRandom when get or the cast throws, while the ready
 * checks only poll isDone. The shutdown methods stop the executor and null the field. It also
 * holds static script state and a sprite-orbit drawing helper.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class SecureRandomProvider
{
	/**
	 * Initialized before the constructor body runs, which the constructor's submit depends on.
	 */
	ExecutorService executor = Executors.newSingleThreadExecutor();
	Future randomFuture;

	SecureRandom secureRandom()
	{
		try
		{
			return (SecureRandom) this.randomFuture.get();
		}
		catch (Exception e)
		{
			// Any exception from get or the cast, including interruption, yields a fresh generator
			// instead of propagating.
			return ClientUtil.newSecureRandom(1863670795);
		}
	}

	void shutdownExecutor(byte flag)
	{
		try
		{
			// shutdown lets the submitted task finish; after the field is nulled, another shutdown
			// call on this object throws NullPointerException.
			this.executor.shutdown();
			this.executor = null;
		}
		catch (RuntimeException e)
		{
			throw Mode3.wrapError(e, "cs.al(" + ')');
		}
	}

	boolean isRandomReady(byte guard)
	{
		try
		{
			return this.randomFuture.isDone();
		}
		catch (RuntimeException e)
		{
			throw Mode3.wrapError(e, "cs.ab(" + ')');
		}
	}

	SecureRandom awaitSecureRandom()
	{
		try
		{
			return (SecureRandom) this.randomFuture.get();
		}
		catch (Exception e)
		{
			return ClientUtil.newSecureRandom(2083650789);
		}
	}

	boolean hasRandomLoaded()
	{
		return this.randomFuture.isDone();
	}

	void releaseExecutor()
	{
		this.executor.shutdown();
		this.executor = null;
	}

	void stopExecutor()
	{
		this.executor.shutdown();
		this.executor = null;
	}

	SecureRandom fetchRandom()
	{
		try
		{
			return (SecureRandom) this.randomFuture.get();
		}
		catch (Exception e)
		{
			return ClientUtil.newSecureRandom(2113755094);
		}
	}

	SecureRandom getRandom()
	{
		try
		{
			return (SecureRandom) this.randomFuture.get();
		}
		catch (Exception e)
		{
			return ClientUtil.newSecureRandom(1712960978);
		}
	}

	public static SecureRandom requireRandom(SecureRandomProvider provider, byte guard)
	{
		if (provider == null)
		{
			provider.randomOrThrow(guard);
		}

		try
		{
			try
			{
				return (SecureRandom) provider.randomFuture.get();
			}
			catch (Exception e)
			{
				return ClientUtil.newSecureRandom(1829605621);
			}
		}
		catch (RuntimeException e)
		{
			throw Mode3.wrapError(e, "cs.ac(" + ')');
		}
	}

	void disposeExecutor()
	{
		this.executor.shutdown();
		this.executor = null;
	}

	void terminateExecutor()
	{
		this.executor.shutdown();
		this.executor = null;
	}

	SecureRandomProvider()
	{
		this.randomFuture = this.executor.submit(new ScreenRenderTask());
	}

	static int[] sineTable;
	static final int ROW_WIDTH = 40;
	static final int ROW_HEIGHT = 24;
	/**
	 * Position counter for ScriptState.stringStack, moved by the opcodes in
	 * SampleRecorder.executeScriptOp.
	 */
	static int stringStackPointer;

	static ResourceGroup fallbackState;

	static void drawIcon(int x, int y, int angleOffset, Sprite sprite, int guard)
	{
		try
		{
			// the angle advances with the client tick, so the sprite circles (x, y) at a radius of 30
			int angle = (angleOffset * 128 + 2141292215 * client.cameraYaw) & 0x7ff;
			int radius = 30;
			// The 0x7ff mask keeps the angle in 0–2047; a table entry of 32768 gives an offset of
			// 30 * 0.5 = 15 pixels.
			int drawX = x - (int)((double)radius * ((double)Rasterizer.sine[angle & 0x7ff] / 65536.0D));
			int drawY = y + (int)((double)radius * ((double)Tooltip.lookupAngle(angle, -634164288) / 65536.0D));
			// Shifting by half the larger side centres the sprite on the orbit point; a 20x12
			// sprite shifts by 10 on both axes.
			int halfSize = Math.max(sprite.width, sprite.height) / 2;
			Sprite.drawRotated(sprite, drawX - halfSize, drawY - halfSize, sprite.width, sprite.height, sprite.width / 2, sprite.height / 2, BrowserUtils.angleFromIndex(angle, (byte)2), 256);
		}
		catch (RuntimeException e)
		{
			throw Mode3.wrapError(e, "cs.ok(" + ')');
		}
	}

	SecureRandom randomOrThrow(byte guard)
	{
		try
		{
			try
			{
				return (SecureRandom)this.randomFuture.get();
			}
			catch (Exception e)
			{
				return ClientUtil.newSecureRandom(1829605621);
			}
		}
		catch (RuntimeException e)
		{
			throw Mode3.wrapError(e, "cs.ac(" + ')');
		}
	}
}
