package unnamed;

import java.lang.management.ManagementFactory;

/**
 * The machine-info record that login sends (DefinitionEncoder.encodeDefinition): what this JVM
 * can tell about the operating system, Java and the machine. Whatever it can't tell stays 0 or "".
 */
public class NpcDefinition {
	/** Operating system: 1 Windows, 2 Mac OS, 3 Linux, 4 other. Read times -1628705917. */
	int kind;
	/** 64-bit JVM. */
	boolean enabled;
	/** Operating system version, major * 100 + minor. */
	int code;
	/** Java version: major read times 272699405, minor times 2005489801; patch plain. */
	int major;
	int minor;
	int patch;
	/** Read times -1719395127. */
	int level;
	boolean active;
	/** Maximum heap in megabytes, read times 1747448955. */
	int amount;
	/** Available processors, read times 398288957. */
	int units;
	/** Physical memory in megabytes, read times 340316445. */
	int total;
	/** Read times 1448879687. */
	int size;
	String name = "";
	String label = "";
	String title = "";
	String description = "";
	int grade;
	int rate;
	/** Java vendor. */
	String vendor = "";
	/** Operating system architecture. */
	String model = "";
	/** Read times 1320473145. */
	int count;
	/** Read times -1775238883. */
	int depth;
	int[] values = new int[0];
	/** Read times -603081979. */
	int extra;
	/** Operating system name and version. */
	String detail = "";
	/** Java version string. */
	String note = "";

	NpcDefinition() {
		String osName = System.getProperty("os.name", "").toLowerCase();
		int os = osName.startsWith("windows") ? 1 : (osName.startsWith("mac") ? 2 : (osName.startsWith("linux") ? 3 : 4));
		this.kind = os * 1876097835;
		this.enabled = "64".equals(System.getProperty("sun.arch.data.model")) || System.getProperty("os.arch", "").contains("64");
		int[] osVersion = versionNumbers(System.getProperty("os.version", ""));
		this.code = osVersion[0] * 100 + osVersion[1];
		int[] javaVersion = versionNumbers(System.getProperty("java.version", ""));
		if (javaVersion[0] == 1) {
			// Old form 1.major.minor_patch.
			javaVersion = new int[] { javaVersion[1], javaVersion[2], javaVersion[3] };
		}
		this.major = javaVersion[0] * -1109803323;
		this.minor = javaVersion[1] * -1407476295;
		this.patch = javaVersion[2];
		this.amount = (int) (Runtime.getRuntime().maxMemory() >> 20) * 1078315699;
		this.units = Runtime.getRuntime().availableProcessors() * -225153259;
		java.lang.management.OperatingSystemMXBean bean = ManagementFactory.getOperatingSystemMXBean();
		if (bean instanceof com.sun.management.OperatingSystemMXBean) {
			this.total = (int) (((com.sun.management.OperatingSystemMXBean) bean).getTotalMemorySize() >> 20) * -1265731275;
		}
		this.vendor = System.getProperty("java.vendor", "");
		this.model = System.getProperty("os.arch", "");
		this.detail = System.getProperty("os.name", "") + " " + System.getProperty("os.version", "");
		this.note = System.getProperty("java.version", "");
	}

	/** The first numbers of a dotted version string, 0 where there is none. */
	static int[] versionNumbers(String version) {
		int[] numbers = new int[4];
		String[] parts = version.split("[._\\-+]");
		for (int index = 0; index < parts.length && index < numbers.length; ++index) {
			try {
				numbers[index] = Integer.parseInt(parts[index]);
			} catch (NumberFormatException e) {
				break;
			}
		}
		return numbers;
	}

	/**
	 * The device id for the operating system type osType; "" (absent) since this JVM has none to
	 * give.
	 */
	String getDeviceId(int osType, int guard) {
		return "";
	}

	void validate() {
	}
}
