/*
 * Drives the real activity under Robolectric. It checks a lucky-day listing, input errors, and
 * that a year past the conversion range ends with an error instead of looping.
 */
package My.MelteNex.ZeRiYi;

import static org.junit.Assert.*;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchDayActivityTest {
	// 像用户一样填写三栏、点击按钮，返回显示的结果
	static String search(String year, String age, String events) {
		// Each call builds a fresh activity, so no state carries over between searches.
		SearchDayActivity a = Robolectric.buildActivity(SearchDayActivity.class)
				.setup().get();
		((EditText) a.findViewById(R.id.year)).setText(year);
		((EditText) a.findViewById(R.id.age)).setText(age);
		((EditText) a.findViewById(R.id.events)).setText(events);
		a.findViewById(R.id.search).performClick();
		return ((TextView) a.findViewById(R.id.result)).getText().toString();
	}

	@Test
	public void listsTheLuckyDaysThatDoNotClash() {
		String out = search("2026", "1997", "嫁娶 出行");
		assertTrue(out, out.startsWith("丙午年(2026)，命主:丁丑(1997年、"));
		assertTrue(out, out.contains("★正月庚寅"));
		assertTrue(out, out.contains("正月初一 壬戌 (2026-2-17)(宜嫁娶-出行)"));
		assertTrue(out, out.contains("正月初五 丙寅 (2026-2-21)(宜出行)"));
		// (?s) lets . span newlines, so the match fails anywhere 未 is followed by a space or a
		// newline.
		assertFalse(out, out.matches("(?s).*(未 |未\\n).*"));
	}

	@Test
	public void badAgeAndEmptyEvents() {
		// An empty age field reads as 0, which SearchCommonly rejects with the format message.
		assertTrue(search("2026", "", "嫁娶").startsWith("正确输入格式"));
		String out = search("2026", "30", "");
		assertTrue(out, out.endsWith("有以下吉日：\n\n"));
	}

	// 农历2050年的末几天落在公历2051年，超出换算范围：报错，而不是一直循环。
	// 搜索在另一线程中运行，循环不止时测试也会失败。
	@Test
	public void yearBeyondTheConversionRangeStopsWithTheError() throws InterruptedException {
		MSearchDay s = new MSearchDay(Robolectric.buildActivity(SearchDayActivity.class).get());
		TSearchInput in = new TSearchInput();
		in.year = 2050;
		in.iAgeYear = 30;
		in.shiXiang = "出行";
		Thread t = new Thread(() -> s.SearchCommonly(in));
		// Daemon, so a search that never ends cannot keep the JVM alive after the assertion fails.
		t.setDaemon(true);
		t.start();
		t.join(60000);
		assertFalse("the search never ends", t.isAlive());
		assertEquals("公、农历正常转换年份在1900到2050之间", s.m_errMsg);
	}
}
