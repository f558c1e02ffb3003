/*
 * Describes one area of a retail map as a JSON-mapped model. It holds an identifier, the map it
 * belongs to, a name, an SVG element id, a rectangle for placing its label text, a version and its
 * categories. Each field is bound to the key in its JsonField. Instances come either from the
 * no-argument constructor plus setters or from a JSONObject.
 */
package com.nornera.android.location.models;

import com.nornera.android.core.exception.InvalidMappingException;
import com.nornera.android.core.serialization.json.JsonableModel;

import java.util.List;

import org.json.JSONObject;

public class RetailArea extends JsonableModel
{

	/**
	 * ==============================================================
	 * Static members
	 * ==============================================================
	 */
	private static final long serialVersionUID = -4713976452999546654L;

    /*
	Model fields
     */
	@JsonField(key = "id")
	private String identifier;

	/**
	 * Id of the retail map that holds this area.
	 */
	@JsonField(key = "retail_map_id")
	private String retailMapId;

	@JsonField(key = "name")
	private String name;

	@JsonField(key = "svg_id")
	private String svgId;

	/**
	 * Position, size and angle of the label rectangle; primitive floats, so each defaults to 0
	 * when unset.
	 */
	@JsonField(key = "text_rect_x")
	private float textRectX;

	@JsonField(key = "text_rect_y")
	private float textRectY;

	@JsonField(key = "text_rect_width")
	private float textRectWidth;

	@JsonField(key = "text_rect_height")
	private float textRectHeight;

	@JsonField(key = "text_rect_angle")
	private float textRectAngle;

	@JsonField(key = "version")
	private long version;

	/**
	 * Null until set or parsed; getCategories returns this list itself, so changes to it show up
	 * here.
	 */
	@JsonField(key = "categories")
	private List<Category> categories;

	public RetailArea()
	{
	}

	/*
		Getters & Setters
	 */
	public List<Category> getCategories()
	{
		return categories;
	}

	public String getId()
	{
		return identifier;
	}

	public String getName()
	{
		return name;
	}

	public String getRetailMapId()
	{
		return retailMapId;
	}

	public String getSvgId()
	{
		return svgId;
	}

	public float getTextRectAngle()
	{
		return textRectAngle;
	}

	public float getTextRectHeight()
	{
		return textRectHeight;
	}

	public float getTextRectWidth()
	{
		return textRectWidth;
	}

	public float getTextRectX()
	{
		return textRectX;
	}

	public float getTextRectY()
	{
		return textRectY;
	}

	public long getVersion()
	{
		return version;
	}

	public void setCategories(List<Category> categories)
	{
		this.categories = categories;
	}

	public void setId(String identifier)
	{
		this.identifier = identifier;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setRetailMapId(String retailMapId)
	{
		this.retailMapId = retailMapId;
	}

	public void setSvgId(String svgId)
	{
		this.svgId = svgId;
	}

	public void setTextRectAngle(float textRectAngle)
	{
		this.textRectAngle = textRectAngle;
	}

	public void setTextRectHeight(float textRectHeight)
	{
		this.textRectHeight = textRectHeight;
	}

	public void setTextRectWidth(float textRectWidth)
	{
		this.textRectWidth = textRectWidth;
	}

	public void setTextRectX(float textRectX)
	{
		this.textRectX = textRectX;
	}

	public void setTextRectY(float textRectY)
	{
		this.textRectY = textRectY;
	}

	public void setVersion(long version)
	{
		this.version = version;
	}

	/**
	 * Fills the fields through the inherited parseFromJSON; mapping failures propagate as
	 * InvalidMappingException.
	 */
	public RetailArea(JSONObject object) throws InvalidMappingException
	{
		parseFromJSON(object);
	}

}
