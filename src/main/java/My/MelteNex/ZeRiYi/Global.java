/*
 * Index 0 holds the last stem and branch, so the n % 10 and n % 12 of EncGanZhi index these
 * directly.
 */
package My.MelteNex.ZeRiYi;

public class Global {
	// 天干、地支：下标0为癸、亥，1为甲、子，年柱 (year + 897) % 60 即可直接取字
	public static final String[] Tiangan = { "癸", "甲", "乙", "丙", "丁", "戊",
			"己", "庚", "辛", "壬" };
	public static final String[] Dizhi = { "亥", "子", "丑", "寅", "卯", "辰", "巳",
			"午", "未", "申", "酉", "戌" };
}
