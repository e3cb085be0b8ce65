/*
 * Supplies ZhuofuyinFragment's template with the tb_danyuanyin table and EnApp's postionList slot,
 * so this list keeps its position apart from the other phonetic lists.
 */
package altelor.enrepeater.english.fragment;

import java.util.List;
import java.util.Map;

import altelor.enrepeater.english.application.EnApp;

/**
 * 单元音列表，与 ZhuofuyinFragment 相同，数据来自 tb_danyuanyin。
 */
public class DanyuanyinFragment extends ZhuofuyinFragment {

	@Override
	protected String getTableName() {
		return "tb_danyuanyin";
	}

	@Override
	protected int getSavedPosition(EnApp app) {
		return app.getPostionList();
	}

	@Override
	protected void savePosition(EnApp app, int position) {
		app.setPostionList(position);
	}

	@Override
	protected List<Map<String, Object>> getData() {
		return getTableData();
	}
}
