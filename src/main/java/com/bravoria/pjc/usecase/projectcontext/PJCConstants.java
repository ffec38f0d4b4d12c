package com.bravoria.pjc.usecase.projectcontext;

import com.bravoria.Constants;

/**
 * Constants of the project context use cases; it adds none to the suite's.
 */
public interface PJCConstants extends Constants
{
}
