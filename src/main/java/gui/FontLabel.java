package gui;

import core.FontCharacter;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class FontLabel extends JLabel {

	private static final long serialVersionUID = -6936198910616143433L;
	private FontCharacter containedCharacter;
	private boolean isDrivingLabel;
		
	private ImageIcon drivingTick;
	
	public FontLabel() {
		drivingTick = new ImageIcon(FontLabel.class.getResource("/images/driving_tick.png"));
	}
	public FontLabel(FontLabel l) {
		this(l.getFontCharacter());
		this.isDrivingLabel = l.isDrivingLabel;
		resizeImage(LASEFMainGUI.sheetPanel.getSheet().sizedFontWidth(this), LASEFMainGUI.sheetPanel.getSheet().sizedFontHeight(this));
	}
	public FontLabel(FontCharacter character) {
		setFontCharacter(character);
		isDrivingLabel = false;
		drivingTick = new ImageIcon(FontLabel.class.getResource("/images/driving_tick.png"));
		
		resizeImage(LASEFMainGUI.sheetPanel.getSheet().sizedFontWidth(this), LASEFMainGUI.sheetPanel.getSheet().sizedFontHeight(this));
	}

	public FontCharacter getFontCharacter() {
		//clones the effective char to be returned
		FontCharacter returnChar = new FontCharacter();
		returnChar.setCharacter(containedCharacter.getCharacter());
		returnChar.setFont(containedCharacter.getFont());
		returnChar.setSize(containedCharacter.getSize());
		returnChar.setImage(containedCharacter.getImage());
		
		return returnChar;
	}

	public void setFontCharacter(FontCharacter character) {
		//clone the param in order to have a real copy of the character (and no duplicate references)
		containedCharacter = new FontCharacter();
		containedCharacter.setCharacter(character.getCharacter());
		containedCharacter.setFont(character.getFont());
		containedCharacter.setSize(character.getSize());
		containedCharacter.setImage(character.getImage());
		setIcon(character.getImage());
	}

	/**
	 * resize the image and enhance it with the driving tick in case this character is the driving character
	 * @param width the width to scale the image to
	 * @param height the height to scale the image to
	 */
	public void resizeImage(int width, int height) {
		CompoundIcon icon;
		if(width == 0 || height == 0) {
			return;
		}
		if(this.isDrivingLabel) {
			int drivingIconEdge = LASEFMainGUI.sheetPanel.getSheetHeight()/40; //adopt fixed dimension
			
			//creates a compound imageicon with the font image and the driving char tick
			icon = new CompoundIcon(CompoundIcon.Axis.Z_AXIS, 0, 0, 0, new Icon[] {new ImageIcon(this.containedCharacter.getImage().getImage().getScaledInstance(width, height, java.awt.Image.SCALE_SMOOTH)), new ImageIcon(this.drivingTick.getImage().getScaledInstance(drivingIconEdge, drivingIconEdge, java.awt.Image.SCALE_SMOOTH))});
			setIcon(icon);
		} else {
			setIcon(new ImageIcon(this.containedCharacter.getImage().getImage().getScaledInstance(width, height, java.awt.Image.SCALE_SMOOTH)));
		}
	}
	
	public String getCharacterFont() {
		return containedCharacter.getFont();
	}
	
	public void setCharacterFont(String font) {
		containedCharacter.setFont(font);
	}
	
	public String getCharacterSize() {
		return containedCharacter.getSize();
	}
	
	public void setCharacterSize(String size) {
		containedCharacter.setSize(size);
	}
	
	public String getCharacter() {
		return containedCharacter.getCharacter();
	}
	
	public void setCharacter(String character) {
		containedCharacter.setCharacter(character);
	}
	
	public ImageIcon getCharacterImage() {
		return containedCharacter.getImage();
	}
	
	public void setCharacterImage(ImageIcon image) {
		containedCharacter.setImage(image);
	}
	
	public boolean isDrivingLabel() {
		return isDrivingLabel;
	}
	
	public void setDrivingLabel(boolean isDrivingLabel) {
		this.isDrivingLabel = isDrivingLabel;
		resizeImage(LASEFMainGUI.sheetPanel.getSheet().sizedFontWidth(this), LASEFMainGUI.sheetPanel.getSheet().sizedFontHeight(this));
	}
}
