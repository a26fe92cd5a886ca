/*
 * Plain record; date is allocated once and filled in place.
 */
package My.MelteNex.ZeRiYi;

// 待转换的时间：nlorgl 为真时是农历（nlrun 闰月），否则是公历；date 为年、月、日、时、分
public class TLiInput {
	public boolean nlorgl;
	public boolean nlrun;
	public short[] date = new short[5];
}
