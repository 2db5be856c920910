package molo.chathistory;

/**
 * Owner kept by ThumbHolder; no list of this screen set uses thumb rows.
 */
final class ThumbAdapter {
}
