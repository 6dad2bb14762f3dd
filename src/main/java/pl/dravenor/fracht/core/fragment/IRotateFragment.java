/*
 * Declares two allowed-rotation lookups, one for an activity and one for a fragment, each
 * returning a value annotated as an integer resource.
 */
package pl.dravenor.fracht.core.fragment;

import android.support.annotation.IntegerRes;

import pl.dravenor.fracht.core.activity.CoreBaseActivity;

public interface IRotateFragment
{
	@IntegerRes
	int allowedRotateConfiguration(CoreBaseActivity activity);

	@IntegerRes
	int allowedRotateConfiguration(BaseFragment fragment);

}
