package gs.molo.moloapp.sync;

/**
 * Messages one member's read receipt newly covers: after start, up to and including end.
 */
final class ReadRange {
	final ChatroomReadSyncMission mission;
	final long start;
	final long end;

	ReadRange(ChatroomReadSyncMission mission, long start, long end) {
		this.mission = mission;
		this.start = start;
		this.end = end;
	}
}
