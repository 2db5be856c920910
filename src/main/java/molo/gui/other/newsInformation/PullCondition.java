package molo.gui.other.newsInformation;

/** 检查当前PullView是否能执行下拉或上拉的条件（子View发生滑动） */
public interface PullCondition {
    
    /** @return 子View是否发生滑动 */
    public boolean canPullUp();

    /** @return 下拉条件*/
    public boolean canPullDown(); 
}
