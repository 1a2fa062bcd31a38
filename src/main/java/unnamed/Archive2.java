package unnamed;

/**
 * The stream cipher that keys the packet opcodes of a connection (ISAAC): both ends seed it with
 * the same key and draw one value per ciphered byte in the same order.
 */
public class Archive2 {
	int count;
	int[] results;
	int[] memory;
	int accumulator;
	int lastResult;
	int counter;

	public Archive2(int[] key) {
		this.memory = new int[256];
		this.results = new int[256];
		for (int i = 0; i < key.length; i++) {
			this.results[i] = key[i];
		}
		this.init();
	}

	/**
	 * The next key value. The argument is not read.
	 */
	public final int nextKey(int guard) {
		if (this.count == 0) {
			this.generate();
			this.count = 256;
		}
		return this.results[--this.count];
	}

	/**
	 * The value that nextKey will return next, without using it up.
	 */
	public static int peekKey(Archive2 cipher, int guard) {
		if (cipher.count == 0) {
			cipher.generate();
			cipher.count = 256;
		}
		return cipher.results[cipher.count - 1];
	}

	final void generate() {
		this.lastResult += ++this.counter;
		for (int i = 0; i < 256; i++) {
			int x = this.memory[i];
			switch (i & 3) {
			case 0:
				this.accumulator ^= this.accumulator << 13;
				break;
			case 1:
				this.accumulator ^= this.accumulator >>> 6;
				break;
			case 2:
				this.accumulator ^= this.accumulator << 2;
				break;
			default:
				this.accumulator ^= this.accumulator >>> 16;
				break;
			}
			this.accumulator += this.memory[i + 128 & 0xff];
			int y = this.memory[(x & 0x3fc) >> 2] + this.accumulator + this.lastResult;
			this.memory[i] = y;
			this.lastResult = this.memory[(y >> 8 & 0x3fc) >> 2] + x;
			this.results[i] = this.lastResult;
		}
	}

	final void init() {
		int a = 0x9e3779b9, b = a, c = a, d = a, e = a, f = a, g = a, h = a;
		for (int i = 0; i < 4; i++) {
			a ^= b << 11; d += a; b += c;
			b ^= c >>> 2; e += b; c += d;
			c ^= d << 8; f += c; d += e;
			d ^= e >>> 16; g += d; e += f;
			e ^= f << 10; h += e; f += g;
			f ^= g >>> 4; a += f; g += h;
			g ^= h << 8; b += g; h += a;
			h ^= a >>> 9; c += h; a += b;
		}
		for (int pass = 0; pass < 2; pass++) {
			int[] source = pass == 0 ? this.results : this.memory;
			for (int i = 0; i < 256; i += 8) {
				a += source[i]; b += source[i + 1]; c += source[i + 2]; d += source[i + 3];
				e += source[i + 4]; f += source[i + 5]; g += source[i + 6]; h += source[i + 7];
				a ^= b << 11; d += a; b += c;
				b ^= c >>> 2; e += b; c += d;
				c ^= d << 8; f += c; d += e;
				d ^= e >>> 16; g += d; e += f;
				e ^= f << 10; h += e; f += g;
				f ^= g >>> 4; a += f; g += h;
				g ^= h << 8; b += g; h += a;
				h ^= a >>> 9; c += h; a += b;
				this.memory[i] = a; this.memory[i + 1] = b; this.memory[i + 2] = c; this.memory[i + 3] = d;
				this.memory[i + 4] = e; this.memory[i + 5] = f; this.memory[i + 6] = g; this.memory[i + 7] = h;
			}
		}
		this.generate();
		this.count = 256;
	}
}
