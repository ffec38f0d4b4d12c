/*
 * Builds a white strip with one image at its left edge and another at its right, both loaded from
 * the jar through ResourceLoaderHelper and placed with a BorderLayout.
 */
package com.bravoria.dashboard.jaf;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class BannerBar extends JPanel
{
	public BannerBar()
	{
		super();
		init();
	}

	/**
	 * Fixed insets of 0 at the top and 2 on each other side keep the images flush with the top
	 * edge whatever border the panel has.
	 */
	public Insets getInsets()
	{
		return new Insets(0, 2, 2, 2);
	}

	protected void init()
	{
		setBackground(Color.white);

		ImageIcon icon1,icon2;

		icon1 = new ImageIcon(ResourceLoaderHelper.getImageFromJar("images/banner_pjc.gif"));
		icon2 = new ImageIcon(ResourceLoaderHelper.getImageFromJar("images/IBM_logo.gif"));
		
		setLayout(new BorderLayout());
		add(new JLabel(icon1), BorderLayout.WEST);
		add(new JLabel(icon2), BorderLayout.EAST);
	}
}
