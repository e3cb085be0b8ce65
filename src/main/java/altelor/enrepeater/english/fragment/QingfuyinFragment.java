/*
 * Supplies ZhuofuyinFragment's template with the tb_qingfuyin table and EnApp's postionList3 slot,
 * so this list keeps its position apart from the other phonetic lists.
 */
package altelor.enrepeater.english.fragment;

import java.util.List;
import java.util.Map;

import altelor.enrepeater.english.application.EnApp;

/**
 * 清辅音列表，与 ZhuofuyinFragment 相同，数据来自 tb_qingfuyin。
 */
public class QingfuyinFragment extends ZhuofuyinFragment {

	@Override
	protected String getTableName() {
		return "tb_qingfuyin";
	}

	@Override
	protected int getSavedPosition(EnApp app) {
		return app.getPostionList3();
	}

	@Override
	protected void savePosition(EnApp app, int position) {
		app.setPostionList3(position);
	}

	@Override
	protected List<Map<String, Object>> getData() {
		return getTableData();
	}
}
