package unnamed;

/**
 * The sine of script opcode 4032 (TaskQueueDrainer): angles in 16384 steps per turn, the index
 * masked to 14 bits like the table of opcode 4033 (FriendsChat.getLookupValue), values in 16.16
 * fixed point like Rasterizer.sine (65536 stands for 1.0).
 */
public class ValueTransforms {
	static final int[] sine = new int[16384];

	static {
		for (int i = 0; i < sine.length; ++i) {
			sine[i] = (int) (Math.sin(i * Math.PI * 2.0 / 16384.0) * 65536.0);
		}
	}

	/**
	 * Any int, negative too, picks an entry: -1 reads entry 16383. guard is not read.
	 */
	static int applyDecoration(int angle, int guard) {
		return sine[angle & 16383];
	}
}
