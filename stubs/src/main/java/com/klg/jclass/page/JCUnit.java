/*
 * Stand-in for com.klg.jclass.page.JCUnit of the commercial JClass page library (klg45.jar):
 * units of length, and measures and dimensions expressed in them.
 */
package com.klg.jclass.page;

public class JCUnit {
	public static final JCUnit POINTS = new JCUnit(1);
	public static final JCUnit INCHES = new JCUnit(72);
	public static final JCUnit CM = new JCUnit(72 / 2.54);

	private final double points;

	private JCUnit(double points) {
		this.points = points;
	}

	public static class Measure {
		private final JCUnit unit;
		private final double value;

		public Measure(JCUnit unit, double value) {
			this.unit = unit;
			this.value = value;
		}

		/** The measure in another unit. */
		public double getAs(JCUnit other) {
			return value * unit.points / other.points;
		}
	}

	public static class Dimension {
		private Measure width;
		private Measure height;

		public Dimension(JCUnit unit, double width, double height) {
			this.width = new Measure(unit, width);
			this.height = new Measure(unit, height);
		}

		public Measure getWidth() {
			return width;
		}

		public Measure getHeight() {
			return height;
		}

		public void setWidth(Measure width) {
			this.width = width;
		}

		public void setHeight(Measure height) {
			this.height = height;
		}
	}
}
