/*
 * Checks CYiDateData against fixed dates: lunar and Gregorian round trips including a leap month,
 * refused lunar days, ChkDate limits, solar terms, Julian days, day stepping, stem-branch numbers
 * and numerals.
 */
package My.MelteNex.ZeRiYi;

import static org.junit.Assert.*;

import org.junit.Test;

public class CYiDateDataTest {
	private final CYiDateData cal = new CYiDateData();

	private static short[] d(int... v) {
		// Pads to five fields, so d(2025, 7, 30) means midnight, with hour and minute zero.
		short[] r = new short[5];
		for (int i = 0; i < v.length; i++)
			r[i] = (short) v[i];
		return r;
	}

	@Test
	public void lunarAndGregorianConvertBothWays() {
		short[] gl = new short[5], nl = new short[5];
		assertTrue(cal.Nong_Gong(d(2026, 1, 1, 12, 0), gl, false, new StringBuffer()));
		assertArrayEquals(d(2026, 2, 17, 12, 0), gl);
		assertFalse(cal.Gong_Nong(gl, nl));
		assertArrayEquals(d(2026, 1, 1, 12, 0), nl);

		// Gregorian 2025-7-30 falls in a leap month, so Gong_Nong returns true and the month reads
		// 6, not -6. Converting back needs run = true.
		assertTrue(cal.Gong_Nong(d(2025, 7, 30), nl));
		assertArrayEquals(d(2025, 6, 6), nl);
		assertTrue(cal.Nong_Gong(nl, gl, true, new StringBuffer()));
		assertArrayEquals(d(2025, 7, 30), gl);
	}

	@Test
	public void missingLunarDaysAreRefusedWithAMessage() {
		StringBuffer err = new StringBuffer();
		assertFalse(cal.Nong_Gong(d(2026, 2, 30), new short[5], false, err));
		assertTrue(err.length() > 0);
		// err is only appended to, so it is cleared before reuse.
		err.setLength(0);
		assertFalse(cal.Nong_Gong(d(2026, 6, 1), new short[5], true, err));
		assertTrue(err.length() > 0);
	}

	@Test
	public void chkDateRefusesDaysAndTimesThatDoNotExist() {
		assertTrue(cal.ChkDate(d(2024, 2, 29, 23, 59)));
		assertFalse(cal.ChkDate(d(2026, 2, 29)));
		assertFalse(cal.ChkDate(d(2026, 2, 1, 24, 0)));
	}

	@Test
	public void solarTermsAndJulianDays() {
		short[] t = new short[5];
		assertEquals(2, cal.GetJieQiDate((short) 2026, (short) 2, true, t));
		assertArrayEquals(d(2026, 2, 4, 4, 1), t);
		// Midnight on 2000-1-1 is Julian day 2451544.5, because a Julian day starts at noon.
		assertEquals(2451544.5, cal.Cal2Julian(d(2000, 1, 1)), 1e-9);
		cal.Julian2Cal(2451544.5, t);
		assertArrayEquals(d(2000, 1, 1), t);
		t = d(2026, 2, 28, 23, 5);
		cal.IncDay(t);
		// The time of day survives IncDay while the month rolls over.
		assertArrayEquals(d(2026, 3, 1, 23, 5), t);
	}

	@Test
	public void ganZhiAndNumerals() {
		assertEquals(1, cal.EncGanZhi(1, 1));
		assertEquals(0, cal.EncGanZhi(0, 0));
		assertEquals(43, cal.EncGanZhi(3, 7));
		assertEquals("丙午", Global.Tiangan[43 % 10] + Global.Dizhi[43 % 12]);
		assertEquals("一 十 十一 二十 二十一 三十", cal.NumToHz((short) 1) + " "
				+ cal.NumToHz((short) 10) + " "
				+ cal.NumToHz((short) 11) + " " + cal.NumToHz((short) 20) + " "
				+ cal.NumToHz((short) 21) + " " + cal.NumToHz((short) 30));
	}
}
