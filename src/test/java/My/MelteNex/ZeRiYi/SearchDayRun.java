/*
 * Prints the output of one search. Unset properties default to empty strings, which the activity
 * reads as 0 or as no events.
 */
package My.MelteNex.ZeRiYi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// 应用的启动：在 Robolectric 中打开 SearchDayActivity，填入 -Dyear -Dage -Devents，点击并打印结果。
// 名字不合 surefire 的默认模式，只经 -Dtest=SearchDayRun 运行。
@RunWith(RobolectricTestRunner.class)
public class SearchDayRun {
	@Test
	public void run() {
		System.out.println(SearchDayActivityTest.search(System.getProperty("year", ""),
				System.getProperty("age", ""), System.getProperty("events", "")));
	}
}
