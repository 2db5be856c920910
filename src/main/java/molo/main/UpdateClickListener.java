package molo.main;

/**
 * "Update" on the update prompt: the same unwinding with notUpdate true, which MoloRoot takes to
 * the market.
 */
final class UpdateClickListener extends CloseAppClickListener
{
	UpdateClickListener(baseFragmentActivity a)
	{
		super(a, true);
	}
}
