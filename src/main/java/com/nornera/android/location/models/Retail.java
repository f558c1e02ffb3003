/*
 * Represents a retail as a JSON-mapped model with identity, description, address, coordinate,
 * count, image and version fields, each bound to the key in its JsonField. The static helpers read
 * and write lists either under the "retails" key of an object or as a bare array, all through
 * JsonReflector. Equality and hashing look only at the identifier, so two instances with the same
 * id are equal whatever their other fields hold. getCompletedAddress joins the non-empty address
 * parts into one line.
 */
package com.nornera.android.location.models;

import android.text.TextUtils;

import com.nornera.android.core.exception.InvalidMappingException;
import com.nornera.android.core.serialization.json.JsonReflector;
import com.nornera.android.core.serialization.json.JsonableModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Retail extends JsonableModel
{

	/**
	 * ==============================================================
	 * Static members
	 * ==============================================================
	 */
	private static final long serialVersionUID = 2342105754399677354L;

	/*
		Model fields
	 */
	@JsonField(key = "id")
	private String identifier;

	@JsonField(key = "name")
	private String name;

	@JsonField(key = "desc")
	private String description;

	@JsonField(key = "street")
	private String street;

	@JsonField(key = "number")
	private String number;

	@JsonField(key = "neighbourhood")
	private String neighbourhood;

	@JsonField(key = "city")
	private String city;

	@JsonField(key = "state")
	private String state;

	@JsonField(key = "country")
	private String country;

	@JsonField(key = "phone")
	private String phone;

	@JsonField(key = "website")
	private String website;

	@JsonField(key = "lat")
	private double lat;    // Latitude

	@JsonField(key = "lng")
	private double lng;   // Longitude

	@JsonField(key = "store_count")
	private int areasAmount;

	@JsonField(key = "img_url")
	private String imageUrl;

	@JsonField(key = "img_thumb_url")
	private String thumbnailUrl;

	@JsonField(key = "version")
	private long version;

	/**
	 * Not annotated with JsonField, unlike the model fields, and changed only through setLoaded.
	 */
	private boolean isLoaded;

	/**
	 * Instantiates a new Retail.
	 */
	public Retail()
	{
	}

	public Retail(String id, long version, String name)
	{
		this.setId(id);
		this.setVersion(version);
		this.setName(name);
	}

	/**
	 * The address argument is stored as the street; number, neighbourhood and country stay null.
	 */
	public Retail(String id, String name, String address, String city, String state)
	{
		this.setId(id);
		this.setName(name);
		this.setCity(city);
		this.setStreet(address);
		this.setState(state);
	}

	/**
	 * Fills the fields through the inherited parseFromJSON; mapping errors propagate as
	 * InvalidMappingException.
	 */
	public Retail(JSONObject object) throws InvalidMappingException
	{
		parseFromJSON(object);
	}

	/**
	 * Appends value only when it is non-null and non-empty, and adds the separator before it only
	 * if the buffer already holds text, so the line never starts with or doubles a separator.
	 */
	private void appendAddressComponent(StringBuffer stringBuffer, String separator, String value)
	{
		if(!TextUtils.isEmpty(value))
		{
			if(stringBuffer.length() > 0)
			{
				stringBuffer.append(separator);
			}
			stringBuffer.append(value);
		}
	}

	protected static Retail getInstance()
	{
		return new Retail();
	}

	public static List<Retail> parseListFromJSON(JSONObject jsonCollection) throws InvalidMappingException
	{
		// Uses the same "retails" key that parseListToJSON writes.
		return (List) JsonReflector.parseCollectionFromJSON(jsonCollection, Retail.class, "retails", new ArrayList<Retail>());
	}

	public static List<Retail> parseListFromJSONArray(JSONArray jArray) throws InvalidMappingException
	{
		// For a bare array with no wrapping key, the counterpart of parseListToJSONArray.
		return (List) JsonReflector.parseCollectionFromJSONArray(jArray, Retail.class, new ArrayList<Retail>());
	}

	public static JSONObject parseListToJSON(List<Retail> retails) throws InvalidMappingException
	{
		return JsonReflector.parseCollectionToJSON(retails, "retails");
	}

	public static JSONArray parseListToJSONArray(List<Retail> retails) throws InvalidMappingException
	{
		return JsonReflector.parseCollectionToJSONArray(retails);
	}

	/**
	 * ==============================================================
	 * Common Override Methods
	 * ==============================================================
	 */

	@Override
	public boolean equals(Object o)
	{
		if(this == o)
		{
			return true;
		}
		if(o == null)
		{
			return false;
		}
		if(getClass() != o.getClass())
		{
			return false;
		}
		Retail other = (Retail) o;
		// Two retails with null identifiers are equal; all other fields are ignored.
		if(identifier == null)
		{
			if(other.identifier != null)
			{
				return false;
			}
		}
		else if(!identifier.equals(other.identifier))
		{
			return false;
		}
		return true;
	}

	public int getAreasAmount()
	{
		return areasAmount;
	}

	public String getCity()
	{
		return city;
	}

	public String getCompletedAddress()
	{
		final StringBuffer stringBuffer = new StringBuffer();

		// Example: street "A", number empty, neighbourhood "B", city null, state "C", country "D"
		// gives "A, B, C - D". If street is empty, the first present part opens the line with no
		// separator.
		appendAddressComponent(stringBuffer, "", street);
		appendAddressComponent(stringBuffer, ", ", number);
		appendAddressComponent(stringBuffer, ", ", neighbourhood);
		appendAddressComponent(stringBuffer, ", ", city);
		appendAddressComponent(stringBuffer, ", ", state);
		appendAddressComponent(stringBuffer, " - ", country);

		return stringBuffer.toString();
	}

	public String getCountry()
	{
		return country;
	}

	public String getDescription()
	{
		return description;
	}

	public String getId()
	{
		return identifier;
	}

	public String getImageUrl()
	{
		return imageUrl;
	}

	public double getLatitude()
	{
		return lat;
	}

	public double getLongitude()
	{
		return lng;
	}

	public String getName()
	{
		return name;
	}

	public String getNeighbourhood()
	{
		return neighbourhood;
	}

	public String getNumber()
	{
		return number;
	}

	public String getPhone()
	{
		return phone;
	}

	public String getState()
	{
		return state;
	}

	public String getStreet()
	{
		return street;
	}

	public String getThumbnailUrl()
	{
		return thumbnailUrl;
	}

	public long getVersion()
	{
		return version;
	}

	public String getWebsite()
	{
		return website;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 31;
		// Consistent with equals: a null id gives 31, otherwise 31 plus the id's hash.
		return this.identifier != null ? prime + identifier.hashCode() : result;
	}

	public boolean isLoaded()
	{
		return isLoaded;
	}

	public void setAreasAmount(int areasAmount)
	{
		this.areasAmount = areasAmount;
	}

	public void setCity(String city)
	{
		this.city = city;
	}

	public void setCountry(String country)
	{
		this.country = country;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void setId(String id)
	{
		this.identifier = id;
	}

	public void setImageUrl(String imageUrl)
	{
		this.imageUrl = imageUrl;
	}

	public void setLatitude(double latitude)
	{
		this.lat = latitude;
	}

	public void setLoaded(boolean isLoaded)
	{
		this.isLoaded = isLoaded;
	}

	public void setLongitude(double longitude)
	{
		this.lng = longitude;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setNeighbourhood(String neighbourhood)
	{
		this.neighbourhood = neighbourhood;
	}

	public void setNumber(String number)
	{
		this.number = number;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	public void setState(String state)
	{
		this.state = state;
	}

	public void setStreet(String street)
	{
		this.street = street;
	}

	public void setThumbnailUrl(String thumbnailUrl)
	{
		this.thumbnailUrl = thumbnailUrl;
	}

	public void setVersion(long version)
	{
		this.version = version;
	}

	public void setWebsite(String website)
	{
		this.website = website;
	}

	@Override
	public String toString()
	{
		// Uses the raw field, so a missing id prints as "null:" followed by the name.
		return identifier + ":" + getName();
	}
}
