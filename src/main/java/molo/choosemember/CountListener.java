package molo.choosemember;

/**
 * 选择数量变化监听：told when the number of selected members changed.
 */
interface CountListener {
	void onCountChanged();
}
