/*
 * When the search button is pressed, the three form fields are read into a TSearchInput and passed
 * to MSearchDay.SearchCommonly. The result view then shows m_strOut if that call returned true,
 * otherwise m_errMsg.
 */
package My.MelteNex.ZeRiYi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

// 入口：输入农历年份、命主年龄或出生年及事项，列出该年的吉日
public class SearchDayActivity extends Activity {
	private MSearchDay m_search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		m_search = new MSearchDay(this);
		findViewById(R.id.search).setOnClickListener(v -> Search());
	}

	private String ReadText(int id) {
		return ((EditText) findViewById(id)).getText().toString().trim();
	}

	// 空的数字栏按0处理，由 SearchCommonly 自己的检查作答
	private int ReadNumber(int id) {
		String s = ReadText(id);
		return s.length() == 0 ? 0 : Integer.parseInt(s);
	}

	private void Search() {
		// Each press builds a fresh input, while m_search is created once in onCreate and reused
		// across searches.
		TSearchInput in = new TSearchInput();
		in.year = ReadNumber(R.id.year);
		in.iAgeYear = ReadNumber(R.id.age);
		in.shiXiang = ReadText(R.id.events);
		((TextView) findViewById(R.id.result)).setText(m_search
				.SearchCommonly(in) ? m_search.m_strOut : m_search.m_errMsg);
	}
}
