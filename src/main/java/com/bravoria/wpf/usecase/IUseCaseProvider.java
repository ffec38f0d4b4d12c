/*
 * Contract for a source that supplies use cases as a raw HashMap.
 */
package com.bravoria.wpf.usecase;

import java.util.HashMap;

public interface IUseCaseProvider
{
	HashMap getUseCaseMap();
}
