/*
 * Lists the auspicious days in one lunar year for a person given by age or birth year.
 * SearchCommonly first runs Calc_MingZhu to get the person's year pillar and splits the requested
 * events into words. It then walks one Julian day at a time from the first day of lunar month one.
 * For each day, DateConvert fills m_info's Gregorian and lunar dates and m_dJulian, and GetGanZhi,
 * which reads those fields and must run after it, computes the four pillars. Days whose almanac
 * row favours an event and whose month or day branch does not clash with the person are appended
 * to m_strOut.
 */
package My.MelteNex.ZeRiYi;

import android.app.Activity;
import android.widget.ArrayAdapter;

import java.util.Date;

public class MSearchDay {
	/**
	 * Month names, indexed by the month number derived from the month pillar's branch, minus one.
	 */
	private String[] ChYueFeng = { "正", "二", "三", "四", "五", "六", "七", "八",
			"九", "十", "十一", "十二" };
	/**
	 * Result text: a header line followed by one line per matching day, grouped under month
	 * headings.
	 */
	public String m_strOut;
	public String m_errMsg;
	private CYiDateData m_yiConn;
	private TLiInput m_input;
	private TLiInfo m_info;
	/**
	 * Julian value of Gda2, set by DateConvert and compared against solar-term dates in GetGanZhi.
	 */
	private double m_dJulian;
	private TSearchInput m_shInput;
	private TMingZhuInfo m_mingZhu;
	/**
	 * Index 0 is the almanac field an event must contain; index 1 is the field it must not
	 * contain.
	 */
	private String[] strXiang;
	/**
	 * Up to ten event words split from the search input; an empty entry ends the list.
	 */
	private String[] strEvent;
	private ArrayAdapter m_adapter;
	private Activity m_activi;

	public MSearchDay(Activity par) {
		m_yiConn = new CYiDateData();
		m_input = new TLiInput();
		m_info = new TLiInfo();
		m_shInput = new TSearchInput();
		m_mingZhu = new TMingZhuInfo();

		strXiang = new String[2];
		strEvent = new String[10];

		m_activi = par;
	}

	/**
	 * Fills m_info.Gda, Gda2 and Nda from m_input and writes the lunar leap flag back into
	 * m_input.nlrun. On any failure it leaves the reason in m_errMsg and returns false.
	 */
	private boolean DateConvert() {
		StringBuffer stmp = new StringBuffer();
		short[] nTemp = new short[5];
		boolean nlrun;
		m_errMsg = "";

		// 合法性检查，判断用户输入时间的有效性
		if (m_input.nlorgl) {
			// 若输入为农历日期
			if (!m_yiConn
					.Nong_Gong(m_input.date, m_info.Gda, m_input.nlrun, stmp)) {
				m_errMsg = stmp.toString();
				return false;
			}

			// 年份范围检查1900~2050
			if ((m_info.Gda[0] < 1900) || (m_info.Gda[0] > 2050)) {
				m_errMsg = "时间越界，年份在1900到2050之间";
				return false;
			}
			// Gda2 keeps the date without the hour-23 shift. m_dJulian is its Julian value, which
			// GetGanZhi compares against solar-term dates.
			for (int i = 0; i < 5; ++i) {
				m_info.Gda2[i] = m_info.Gda[i];
			}
			m_dJulian = m_yiConn.Cal2Julian(m_info.Gda2);
			nlrun = m_input.nlrun; // 重新负值

			// 先为计算农历日期作准备
			int i;
			for (i = 0; i < 5; ++i) {
				nTemp[i] = m_info.Gda[i];
			}
			// For hour 23, the lunar date is taken from the following day, so 23:00 on a given
			// date converts as the next day.
			if (m_info.Gda[3] == 23) {
				m_yiConn.IncDay(nTemp); // 加一天，为北京时间的正确保证
			}
			if ((nTemp[0] < 1900) || (nTemp[0] > 2050)) {
				m_errMsg = "公、农历正常转换年份在1900到2050之间";
				return false;
			}
			// 公历转农历
			nlrun = m_yiConn.Gong_Nong(nTemp, m_info.Nda);
			// 执行到此，农历日期的公历转换已计算完毕
		} else {
			// 若输入为公历日期
			if (!m_yiConn.ChkDate(m_input.date)) {
				m_errMsg = "不存在这个日期";
				return false;
			}
			int i;
			for (i = 0; i < 5; ++i) {
				m_info.Gda[i] = m_input.date[i];
			}
			for (i = 0; i < 5; ++i) {
				m_info.Gda2[i] = m_info.Gda[i];
			}
			m_dJulian = m_yiConn.Cal2Julian(m_info.Gda2);

			for (i = 0; i < 5; ++i) {
				nTemp[i] = m_info.Gda[i];
			}
			if (m_info.Gda[3] == 23)
				m_yiConn.IncDay(nTemp); // 加一天，保证农日转换的正确

			// 年份范围检查1900~2050
			if ((nTemp[0] < 1900) || (nTemp[0] > 2050)) {
				m_errMsg = "公、农历正常转换年份在1900到2050之间";
				return false;
			}
			// 公历转农历
			nlrun = m_yiConn.Gong_Nong(nTemp, m_info.Nda);
		}

		// The leap flag now describes the converted lunar date, which SearchCommonly uses to print
		// the 闰 prefix.
		m_input.nlrun = nlrun;
		return true;
	}

	private void GetGanZhi() {
		int Gy, Gm, TempGy;
		short[] nTemp = new short[5];

		int gzy, gzh;
		gzy = m_info.Gda2[0];
		TempGy = m_info.Gda2[0];

		// Keeps the first of terms 2, 3, 1 whose call returns 2. The date left in nTemp marks the
		// year boundary, and a moment before it still belongs to the previous pillar year.
		int res = m_yiConn.GetJieQiDate(m_info.Gda2[0], (short) 2, true, nTemp); // 立春
		if (res != 2) {
			res = m_yiConn.GetJieQiDate(m_info.Gda2[0], (short) 3, true, nTemp); // 雨水
			if (res != 2) {
				m_yiConn.GetJieQiDate(m_info.Gda2[0], (short) 1, true, nTemp); // 小寒
			}
		}
		double dtmp1 = m_yiConn.Cal2Julian(nTemp);
		if (m_dJulian < dtmp1)
			gzy--;

		// 求年柱
		int gz;
		// Example: gzy 2000 gives (2000+897)%60 = 17.
		Gy = (gzy + 897) % 60;
		m_info.Gz[0] = (short) Gy;

		gz = m_info.Gz[0] % 10; // 年干
		Gm = m_info.Gda2[1]; // 月份
		res = m_info.Gda2[0];

		// 1582年10月按9月取节气
		if ((res == 1582) && (Gm == 10))
			Gm = 9;

		// The value returned for the month's term becomes the month number; it is lowered by one
		// when m_dJulian is before that term date.
		Gm = m_yiConn.GetJieQiDate((short) res, (short) Gm, true, nTemp);
		dtmp1 = m_yiConn.Cal2Julian(nTemp);
		if (m_dJulian < dtmp1)
			Gm = Gm - 1;

		if (Gm <= 1)
			Gm = Gm + 12;
		// Example: year stem 1 and Gm 3 give stem (2+1+1)%10 = 4 and branch (3+1)%12 = 4.
		gz = (gz * 2 + 1 + Gm - 2) % 10;
		Gm = (Gm + 1) % 12;

		// 月柱
		m_info.Gz[1] = (short) m_yiConn.EncGanZhi(gz, Gm);

		// 求日柱
		Gm = (int) Math.floor(m_yiConn.Cal2Julian(m_info.Gda) - 1410960.5);
		m_info.Gz[2] = (short) ((Gm + 51) % 60);

		if (m_info.Gda[3] == 23) {
			// 23点以后日柱进一
			m_info.Gz[2] = (short) ((m_info.Gz[2] + 1) % 60);
		}

		// 求时柱
		Gm = m_info.Gz[2] % 10; // 日干
		gzh = m_info.Gda[3];

		if (Gm == 0)
			Gm = 5;
		// Odd hours round up to the next even hour, with 23 wrapping to 0. Example: hour 13
		// becomes 14, giving branch (7+1)%12 = 8.
		if (gzh % 2 == 1) {
			gzh++;
			gzh %= 24;
		}
		Gm = (Gm * 2 - 1 + gzh / 2) % 10;
		gzh = (gzh / 2 + 1) % 12;
		m_info.Gz[3] = (short) m_yiConn.EncGanZhi(Gm, gzh);
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////
	// 根据输入计算命主基本信息，判断输入合法性
	private boolean Calc_MingZhu() {
		// 系统时间读取
		short[] nTemp = new short[5];
		short[] gTemp = new short[5];
		Date dte = new Date();
		gTemp[0] = (short) (dte.getYear() + 1900);
		gTemp[1] = (short) (dte.getMonth() + 1);
		gTemp[2] = (short) (dte.getDate());
		gTemp[3] = (short) (dte.getHours());
		gTemp[4] = (short) (dte.getMinutes());
		double dStart = m_yiConn.Cal2Julian(gTemp);

		// 取得现在的年份
		int year = gTemp[0];

		int res = m_yiConn.GetJieQiDate(gTemp[0], (short) 2, true, nTemp); // 立春
		if (res != 2) {
			res = m_yiConn.GetJieQiDate(gTemp[0], (short) 3, true, nTemp); // 雨水
			if (res != 2) {
				m_yiConn.GetJieQiDate(gTemp[0], (short) 1, true, nTemp); // 小寒
			}
		}
		double dtmp1 = m_yiConn.Cal2Julian(nTemp);
		if (dStart < dtmp1)
			year--;

		m_mingZhu.iNowYear = (short) year;

		// Values 1 to 100 are read as an age counted so that the birth year is age 1, 1900 to 2300
		// as a birth year, and anything else fails. Example: now 2024, age 30 gives 1995.
		if ((m_shInput.iAgeYear > 0) && (m_shInput.iAgeYear <= 100)) {
			// 输入命主年龄
			m_mingZhu.iAge = (short) m_shInput.iAgeYear;
			m_mingZhu.iYear = (short) (m_mingZhu.iNowYear - m_mingZhu.iAge + 1);

			// Adding 60*100 leaves the remainder unchanged because it is a multiple of 60.
			m_mingZhu.iNianZhu = (short) ((m_mingZhu.iYear + 897 + 60 * 100) % 60);
		} else if ((m_shInput.iAgeYear >= 1900)
				&& (m_shInput.iAgeYear <= 2300)) {
			// 输入命主出生年
			m_mingZhu.iYear = (short) m_shInput.iAgeYear;
			m_mingZhu.iAge = (short) (m_mingZhu.iNowYear - m_mingZhu.iYear + 1);

			m_mingZhu.iNianZhu = (short) ((m_mingZhu.iYear + 897 + 60 * 100) % 60);
		} else {
			m_errMsg = "正确输入格式：年龄在1-100岁，出生年在1900-2050年之间！";

			return false;
		}
		return true;
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////
	// 其它相关操作代码
	public boolean SearchCommonly(TSearchInput pIn) {
		m_shInput.CopyData(pIn);

		boolean bIsYi;

		if (!Calc_MingZhu()) {
			return false;
		}

		int i, sp;
		for (i = 0; i < 10; i++) {
			strEvent[i] = "";

		}
		String strEv = pIn.shiXiang;
		strEv = strEv.trim();
		// The trailing space guarantees that indexOf finds a separator. Empty input gives length
		// 1, so no words are taken, no day can match, and only the header is output.
		strEv += " ";
		int iShi = 0;
		while ((strEv.length() > 1) && (iShi < 10)) {
			sp = strEv.indexOf(" ");
			strEvent[iShi++] = strEv.substring(0, sp);
			strEv = strEv.substring((sp + 1), strEv.length());
			strEv = strEv.trim();
			strEv += " ";
		}

		// 从选定的年份入手
		short[] nTemp = new short[5];
		short[] gTemp = new short[5];
		StringBuffer ltmp = new StringBuffer();
		nTemp[0] = (short) pIn.year;
		nTemp[1] = 1;
		nTemp[2] = 1;
		nTemp[3] = 12;
		nTemp[4] = 0;

		// 农历正月初一转为公历，作为起始日
		m_yiConn.Nong_Gong(nTemp, gTemp, false, ltmp);

		double dDate = m_yiConn.Cal2Julian(gTemp);
		// 所选年份的年柱
		int yearGz = (pIn.year + 897) % 60;

		int tyear = pIn.year;
		// Years of 0 or below are printed one lower, so 0 shows as -1.
		if (tyear <= 0)
			tyear = tyear - 1;

		m_strOut = String.format("%s%s年(%d)，命主:%s%s(%d年、%d岁)，事项：%s，有以下吉日：\n\n",
				Global.Tiangan[yearGz % 10], Global.Dizhi[yearGz % 12], tyear,
				Global.Tiangan[m_mingZhu.iNianZhu % 10],
				Global.Dizhi[m_mingZhu.iNianZhu % 12], m_mingZhu.iYear,
				m_mingZhu.iAge, pIn.shiXiang.trim());

		int iYue = 0;
		String strLink = "";

		m_adapter = ArrayAdapter.createFromResource(m_activi, R.array.almanac,
				android.R.layout.simple_spinner_item);

		// Ends when the converted lunar year no longer equals pIn.year, or returns false if
		// DateConvert fails.
		while (true) {
			m_input.nlorgl = false;
			m_input.nlrun = false;
			for (i = 0; i < 5; i++)
				m_input.date[i] = gTemp[i];
			if (!DateConvert())
				return false;

			// 验证是否仍在预测年同一年内
			if (m_info.Nda[0] != pIn.year)
				break;

			for (i = 0; i < 5; i++)
				nTemp[i] = m_info.Nda[i];
			// Tries day 30 of the current lunar month. isYue becomes 1 only when Nong_Gong accepts
			// it. This overwrites gTemp, which is why the next date is rebuilt from dDate at the
			// loop end.
			nTemp[2] = 30;
			if (!m_yiConn.Nong_Gong(nTemp, gTemp, m_input.nlrun, ltmp))
				m_info.isYue = 0;
			else
				m_info.isYue = 1;
			GetGanZhi();

			// ////////////////////////////////////////////////////////////////////////////////
			{ // 重新演算流日部分

				// 计算年柱
				int Gy;
				Gy = m_info.Gda2[0];
				// jYear is Gda2's year, or one less when that year's pillar differs from the
				// computed year pillar.
				if (((Gy + 897) % 60) != m_info.Gz[0])
					Gy = Gy - 1;
				m_info.jYear = (short) Gy;
				
				// 查当日宜忌
				int q, r, Gm;
				// q runs 1 to 12 and r 0 to 59, so the row index spans 0 to 719. Example: month
				// branch 2 and day pillar 0 give 11*60+59 = 719.
				q = m_info.Gz[1] % 12 - 2;
				if (q < 1)
					q = q + 12;
				r = m_info.Gz[2] - 1;
				if (r < 0)
					r = r + 60;

				String tmp = (String) m_adapter.getItem((q - 1) * 60 + r);
				
				// Skips two '*'-separated fields, keeps the third in strXiang[0], skips the fourth
				// and keeps the remainder in strXiang[1].
				tmp = tmp.substring(tmp.indexOf("*") + 1, tmp.length());
				tmp = tmp.substring(tmp.indexOf("*") + 1, tmp.length());

				Gm = tmp.indexOf("*");
				strXiang[0] = tmp.substring(0, Gm);
				tmp = tmp.substring(Gm + 1, tmp.length());
				tmp = tmp.substring(tmp.indexOf("*") + 1, tmp.length());

				strXiang[1] = tmp;

			}

			String strLinkEvent = "";
			iShi = 0;
			for (i = 0; i < 10; i++) {
				if (strEvent[i].length() <= 0)
					break;
				bIsYi = true;

				// An event counts only when found in strXiang[0] and absent from strXiang[1],
				// matched as a substring.
				if ((strXiang[1].indexOf(strEvent[i])) >= 0)
					bIsYi = false;
				if ((strXiang[0].indexOf(strEvent[i])) < 0)
					bIsYi = false;
				if (bIsYi) {
					strLinkEvent = strLinkEvent + strEvent[i] + "-";
					iShi++;
				}
			}
			if (strLinkEvent.length() > 0)
				strLinkEvent = strLinkEvent.substring(0, strLinkEvent.length() - 1);

			int iChong = 0;
			for (i = 1; i < 3; i++) {
				// A clash is a month or day branch six places from the person's year branch.
				// Example: year pillar 0 excludes branch 6.
				if (((m_mingZhu.iNianZhu + 6) % 12) == (m_info.Gz[i] % 12)) {
					iChong++;
					break;
				}
			}

			if ((iShi > 0) && (iChong == 0)) {
				// 符合条件，将有关信息显示
				sp = m_info.Gz[1] % 12 - 2;
				if (sp <= 0)
					sp = sp + 12;

				strLink = "";
				// A month heading is written when the month number changes, preceded by a blank
				// line except for the first heading.
				if (sp != iYue) {
					if (iYue > 0) {
						strLink += "\n";
					}
					iYue = sp;
					strLink = strLink
							+ String.format("★%s月%s%s \n",
									ChYueFeng[iYue - 1],
									Global.Tiangan[m_info.Gz[1] % 10],
									Global.Dizhi[m_info.Gz[1] % 12]);
				}

				{

					String ss = String.format("%s月",
							m_yiConn.NumToHz(m_info.Nda[1]));
					// Month 1 is written as 正月, and days up to 10 get the 初 prefix.
					if (m_info.Nda[1] == 1)
						ss = "正月";
					if (m_input.nlrun) {
						ss = "闰" + ss;
					}
					strLink = strLink + ss;

					ss = String.format("%s", m_yiConn.NumToHz(m_info.Nda[2]));
					if (m_info.Nda[2] <= 10)
						ss = "初" + ss;
					strLink = strLink + ss;

					strLink += String.format(" %s%s ",
							Global.Tiangan[m_info.Gz[2] % 10],
							Global.Dizhi[m_info.Gz[2] % 12]);

					strLink += String.format("(%d-%d-%d)",
							m_info.Gda[0], m_info.Gda[1], m_info.Gda[2]);

					strLink += String.format("(宜%s)\n", strLinkEvent);
					m_strOut = m_strOut + strLink;
				}
			}

			// Advances one Julian day. The start time of 12:00 keeps each date clear of the
			// hour-23 shift.
			dDate = dDate + 1;
			m_yiConn.Julian2Cal(dDate, gTemp);
		}

		return true;
	}
}
