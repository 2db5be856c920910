package molo.main;

/**
 * A fragment of MainActivity that takes the Back key itself.
 */
public interface BackHandler
{
	void handleBack();
}
