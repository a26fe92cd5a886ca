/*
 * SearchDayActivity fills this from the form, and CopyData copies every field, sharing the same
 * shiXiang string.
 */
package My.MelteNex.ZeRiYi;

// 择日输入：农历年份、命主年龄或出生年、以空格分隔的事项
public class TSearchInput {
	public int year;
	public int iAgeYear;
	public String shiXiang = "";

	public void CopyData(TSearchInput src) {
		year = src.year;
		iAgeYear = src.iAgeYear;
		shiXiang = src.shiXiang;
	}
}
