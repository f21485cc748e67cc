package gui;

import export.PDFCreator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;

public class InternalSheetPanel extends GenericDragPanel {
	private static final long serialVersionUID = 176125814504267119L;
	public double sizeRatio;
	private String sheetFormat;
	private boolean orientationHorizontal;
	private boolean paintGrid = false;
	
	public InternalSheetPanel(){
		//null layout allows position-free dropping
		this.setLayout(null);
		//allows the panel to receive key events
		this.setFocusable(true);	
	}
	
	public void add(FontLabel fl, Point dropPoint) {
		fl.resizeImage(sizedFontWidth(fl), sizedFontHeight(fl));
		super.add(fl);
		Dimension size = fl.getPreferredSize();
		fl.setBounds(dropPoint.x, dropPoint.y, size.width, size.height);
	}
	
	public void refreshPanel() {
		refreshPanel(null, false, false);
	}
	
	public void refreshPanel(String sheetFormat, boolean orientationHorizontal, boolean paintGrid) {
		this.sheetFormat = sheetFormat;
		this.orientationHorizontal = orientationHorizontal;
		this.paintGrid = paintGrid;
		for(Component c: this.getComponents()) {
			if(c instanceof FontLabel) {
				FontLabel tempLabel = (FontLabel)c;
				tempLabel.resizeImage(sizedFontWidth(tempLabel), sizedFontHeight(tempLabel)); //resize the label (mandatory!)
				Dimension size = tempLabel.getPreferredSize();
				int newXCoordinate = tempLabel.getX();
				int newYCoordinate = tempLabel.getY();
				if(tempLabel.getX() < 0) {
					newXCoordinate = 0;
				}
				if(tempLabel.getY() < 0) {
					newYCoordinate = 0;
				}
				if(tempLabel.getX() + size.width > this.getWidth()) {
					newXCoordinate = this.getWidth() - size.width;
				}
				if(tempLabel.getY() + size.height > this.getHeight()) {
					newYCoordinate = this.getHeight() - size.height;
				}
				tempLabel.setBounds(newXCoordinate, newYCoordinate, size.width, size.height);
			}
		}
		this.revalidate();
		this.repaint();
	}
	
	public void clearSheet() {
		this.removeAll();
		this.revalidate();
		this.repaint();
	}
	
	/**
	 * computes width of the label considering the size of the font image and the chosen font size 
	 */
	public int sizedFontWidth(FontLabel fl) {
		double virtualActualRatio = Integer.parseInt(fl.getCharacterSize()) / (double)fl.getCharacterImage().getIconHeight();
		return (int)(fl.getCharacterImage().getIconWidth() * virtualActualRatio * this.sizeRatio * 0.945); //0.945 = Adjustment on the fontRatio to have the font sized in the center of the virtual screen character boxes
	}
	
	/**
	 * computes height of the label considering the size of the font image and the font scale 
	 */
	public int sizedFontHeight(FontLabel fl) {
		return (int)Math.round((fl.getFontCharacter().getImage().getIconHeight() / PDFCreator.FONT_SCALE) * this.sizeRatio * 0.945); //0.945 = Adjustment on the fontRatio to have the font sized in the center of the virtual screen character boxes
	}

	@Override
	public boolean contains(Point p) {
		if(p.getX() >= 0 && p.getX() <= this.getWidth() && p.getY() >= 0 && p.getY() <= this.getHeight()) {
			return true;
		} else {
			return false;
		}
	}
	
	public int getCurrentRowDrivingCharLowerBound(Point p) {
		for(Component c: this.getComponents()) {
			if(c instanceof FontLabel && p.y >= c.getLocationOnScreen().y && p.y <= (c.getLocationOnScreen().y + c.getHeight()) && ((FontLabel)c).isDrivingLabel()) {
				return (int) (c.getLocationOnScreen().y + c.getPreferredSize().getHeight());
			}
		}
		return -1;
	}
	
	//paints the grid for the sheet (a line every 10 units, numbered every 5 lines)
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		if(paintGrid) {
			Graphics2D g2 = (Graphics2D)g;
			g2.setPaint(Color.LIGHT_GRAY); //the painter for the grid will be light gray
			int subdivisionsVertical = 0;
			int subdivisionsHorizontal = 0;
			double subdivisionSizeVertical = 0;
			double subdivisionSizeHorizontal = 0;
			
			Dimension sheetSize = LASEFMainGUI.sheetPanel.sheetsDimension.get(this.sheetFormat);
			
			if(sheetSize == null) {
				//sheet size not set yet
				return;
			}
			
			if(this.orientationHorizontal) {
				double sizeRatio = this.getHeight()/sheetSize.getWidth();
				subdivisionsHorizontal = (int)(sheetSize.getHeight()/10);
				subdivisionsVertical = (int)(sheetSize.getWidth()/10);
				subdivisionSizeHorizontal = 10*sizeRatio;
				subdivisionSizeVertical = 10*sizeRatio;
			} else {
				double sizeRatio = this.getHeight()/sheetSize.getHeight();
				subdivisionsVertical = (int)(sheetSize.getHeight()/10);
				subdivisionsHorizontal = (int)(sheetSize.getWidth()/10);
				subdivisionSizeVertical = 10*sizeRatio;
				subdivisionSizeHorizontal = 10*sizeRatio;
			}
			
			Color linesColor = g2.getColor();
			Color numbersColor = Color.GRAY;
			int positionDelta;
			//draws vertical lines
			for(int i = 1; i <= subdivisionsHorizontal; i++) {
				int x = (int)(i*subdivisionSizeVertical);
				g2.drawLine(x, 0, x, this.getSize().height); //y 0
				if(i%5 == 0) {
					g2.setColor(numbersColor);
					positionDelta = Integer.toString(i).length()*g2.getFont().getSize()/4; //approximation to center based on the width of the string
					g2.drawChars(Integer.toString(i).toCharArray(), 0, Integer.toString(i).length(), x - positionDelta, 15); //top
					g2.drawChars(Integer.toString(i).toCharArray(), 0, Integer.toString(i).length(), x - positionDelta, this.getSize().height - 10); //bottom
					g2.setColor(linesColor);
				}
			}
			
			//draws horizontal lines
			for(int i = 1; i <= subdivisionsVertical; i++) {
				int y = (int)(i*subdivisionSizeHorizontal);
				g2.drawLine(0, y, this.getSize().width, y); //x 0
				if(i%5 == 0) {
					g2.setColor(numbersColor);
					positionDelta = g2.getFont().getSize()/2; //approximation to center based on the font size
					g2.drawChars(Integer.toString(i).toCharArray(), 0, Integer.toString(i).length(), 5, y+positionDelta); //left
					g2.drawChars(Integer.toString(i).toCharArray(), 0, Integer.toString(i).length(), this.getSize().width - 2*g2.getFont().getSize(), y+positionDelta); //right
					g2.setColor(linesColor);
				}
			}
		}
	}
}
