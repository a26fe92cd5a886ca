/*
 * Plain mutable record whose arrays are allocated here and filled in place by callers.
 */
package My.MelteNex.ZeRiYi;

// 一个时间的公历(Gda, Gda2)、农历(Nda)与四柱(Gz: 年、月、日、时)
public class TLiInfo {
	public short[] Gda = new short[5];
	public short[] Gda2 = new short[5];
	public short[] Nda = new short[5];
	public short[] Gz = new short[4];
	public int isYue;
	public short jYear;
}
