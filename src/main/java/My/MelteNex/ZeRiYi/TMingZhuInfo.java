/*
 * Plain record of short fields, all zero until a caller sets them.
 */
package My.MelteNex.ZeRiYi;

// 命主信息：当前年份、年龄、出生年及其年柱
public class TMingZhuInfo {
	public short iNowYear;
	public short iAge;
	public short iYear;
	public short iNianZhu;
}
