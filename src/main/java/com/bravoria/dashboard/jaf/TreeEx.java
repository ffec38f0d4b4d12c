package com.bravoria.dashboard.jaf;

/**
 * this class is the extended version of the tree.
 * A tree cannot have the same concept as a table, namely
 * sharing the table model. I.e. offseting the model is an authomatic
 * feature of the table class. Whereas a tree needs an extra tree model
 * which keeps track of all sub objects and knows how to handle them.
 */

public class TreeEx
{
}
