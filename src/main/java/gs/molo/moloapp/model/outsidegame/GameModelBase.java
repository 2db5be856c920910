package gs.molo.moloapp.model.outsidegame;

/**
 * GameModelBase 類別
 */
public abstract  class GameModelBase {
}
