/*
 * Supplies ZhuofuyinFragment's template with the tb_shuangyuanyin table and EnApp's postionList2
 * slot, so this list keeps its position apart from the other phonetic lists.
 */
package altelor.enrepeater.english.fragment;

import java.util.List;
import java.util.Map;

import altelor.enrepeater.english.application.EnApp;

/**
 * 双元音列表，与 ZhuofuyinFragment 相同，数据来自 tb_shuangyuanyin。
 */
public class ShuangyuanyinFragment extends ZhuofuyinFragment {

	@Override
	protected String getTableName() {
		return "tb_shuangyuanyin";
	}

	@Override
	protected int getSavedPosition(EnApp app) {
		return app.getPostionList2();
	}

	@Override
	protected void savePosition(EnApp app, int position) {
		app.setPostionList2(position);
	}

	@Override
	protected List<Map<String, Object>> getData() {
		return getTableData();
	}
}
