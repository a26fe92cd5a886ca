/*
 * Wraps the lunar library for lunar, Gregorian and Julian-day conversion, solar terms, stem-branch
 * numbers and numerals. Every path goes through ToSolar or FromSolar, which set seconds to zero
 * and drop them.
 */
package My.MelteNex.ZeRiYi;

import java.util.Arrays;

import com.nlf.calendar.JieQi;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

// 历法换算：农历、公历、儒略日与节气交由 cn.6tail:lunar 计算。
// 日期数组均为年、月、日、时、分。
public class CYiDateData {
	private static final String[] HzNum = { "十", "一", "二", "三", "四", "五", "六",
			"七", "八", "九" };

	private static Solar ToSolar(short[] d) {
		return Solar.fromYmdHms(d[0], d[1], d[2], d[3], d[4], 0);
	}

	private static void FromSolar(Solar s, short[] d) {
		d[0] = (short) s.getYear();
		d[1] = (short) s.getMonth();
		d[2] = (short) s.getDay();
		d[3] = (short) s.getHour();
		d[4] = (short) s.getMinute();
	}

	// 农历转公历，run 为闰月；该月或该日不存在时返回 false，原因写入 err
	public boolean Nong_Gong(short[] nl, short[] gl, boolean run, StringBuffer err) {
		try {
			// A negative month tells the library it is the leap month. On failure the exception
			// fires before FromSolar runs, so gl stays unchanged, and err is appended to, not
			// cleared.
			FromSolar(Lunar.fromYmdHms(nl[0], run ? -nl[1] : nl[1], nl[2],
					nl[3], nl[4], 0).getSolar(), gl);
			return true;
		} catch (IllegalArgumentException e) {
			err.append(e.getMessage());
			return false;
		}
	}

	// 公历转农历，月份取正数；返回是否闰月
	public boolean Gong_Nong(short[] gl, short[] nl) {
		Lunar l = ToSolar(gl).getLunar();
		nl[0] = (short) l.getYear();
		nl[1] = (short) Math.abs(l.getMonth());
		nl[2] = (short) l.getDay();
		nl[3] = (short) l.getHour();
		nl[4] = (short) l.getMinute();
		return l.getMonth() < 0;
	}

	// 公历日期时间是否存在：Solar 收下 2月30日 之类的日子，经儒略日换回后便不同
	public boolean ChkDate(short[] d) {
		try {
			short[] back = new short[5];
			// Round trip through the Julian day: an impossible value, such as 2026-2-29 or hour
			// 24, either throws or comes back normalized and unequal.
			Julian2Cal(Cal2Julian(d), back);
			return Arrays.equals(d, back);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	public double Cal2Julian(short[] d) {
		return ToSolar(d).getJulianDay();
	}

	public void Julian2Cal(double jd, short[] d) {
		FromSolar(Solar.fromJulianDay(jd), d);
	}

	public void IncDay(short[] d) {
		FromSolar(ToSolar(d).next(1), d);
	}

	// 公历 year 年 month 月里的节（jie 为假时取中气）：时间写入 d，返回其序号，小寒(大寒)为1 … 大雪(冬至)为12。
	// 每个公历月恰有一节一气，第 n 个即落在 n 月，故序号就是其所在的月份。
	public int GetJieQiDate(short year, short month, boolean jie, short[] d) {
		Lunar l = Solar.fromYmd(year, month, 1).getLunar();
		// Searching from the 1st finds the term inside this month. For example, 2026, month 2, jie
		// gives 2026-2-4 04:01 and returns 2.
		JieQi jq = jie ? l.getNextJie() : l.getNextQi();
		FromSolar(jq.getSolar(), d);
		return d[1];
	}

	// 干支序号 n (0..59，1为甲子，0为癸亥)：n % 10 == gan 且 n % 12 == zhi
	public int EncGanZhi(int gan, int zhi) {
		// Adding 60 keeps the sum non-negative, since the smallest is 0 - 55 + 60. For example,
		// gan 3 and zhi 7 give 18 - 35 + 60 = 43.
		return (6 * gan - 5 * zhi + 60) % 60;
	}

	// 1..30 的汉字：一 … 十、十一、二十、二十一、三十
	public String NumToHz(short n) {
		if (n <= 10)
			return HzNum[n % 10];
		// The teens drop the leading digit, so 11 gives 十一, while 21 gives HzNum[2] + 十 +
		// HzNum[1]. A value of 10 reaches HzNum[0] above.
		return (n < 20 ? "" : HzNum[n / 10]) + "十" + (n % 10 == 0 ? "" : HzNum[n % 10]);
	}
}
