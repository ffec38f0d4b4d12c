/*
 * Stand-in for com.klg.jclass.page.awt.JCAWTPreviewer of the commercial JClass page library
 * (klg45.jar): a window showing the pages of a document one under the other, with Print (on the
 * given printer, or a screen printer when there is none) and Close.
 */
package com.klg.jclass.page.awt;

import com.klg.jclass.page.JCDocument;
import com.klg.jclass.page.JCPageContent;
import com.klg.jclass.page.JCPrinter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class JCAWTPreviewer extends JDialog {
	public JCAWTPreviewer(String title, Frame owner, final JCDocument document, final JCPrinter printer) {
		super(owner, title);
		JPanel pages = new JPanel();
		pages.setLayout(new BoxLayout(pages, BoxLayout.Y_AXIS));
		pages.setBackground(Color.gray);
		for (JCPageContent.Sheet sheet : JCPageContent.layout(document)) {
			BufferedImage im = new BufferedImage((int) sheet.width, (int) sheet.height, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = im.createGraphics();
			JCPageContent.paint(g, sheet);
			g.dispose();
			JLabel page = new JLabel(new ImageIcon(im));
			page.setBorder(BorderFactory.createLineBorder(Color.black));
			page.setAlignmentX(0.5f);
			pages.add(Box.createVerticalStrut(10));
			pages.add(page);
		}
		JButton print = new JButton("Print");
		print.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				(printer != null ? printer : new JCAWTScreenPrinter()).printDocument(document);
			}
		});
		JButton close = new JButton("Close");
		close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(print);
		buttons.add(close);
		getContentPane().add(buttons, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(pages), BorderLayout.CENTER);
		setSize(700, 800);
		setLocationRelativeTo(owner);
	}
}
