/*
 * Holds one captured display frame: screen size, keyboard height, background color, density and
 * several content lists, and serializes it with toProto. A frame is built either from those lists
 * directly or from a parse result whose getters supply them. equals, hashCode and toString are
 * written by hand over all twenty constructor properties, so frames compare by content.
 */
package app.clarity.frames

import com.microsoft.clarity.models.observers.h_2

/**
 * commands, images, textBlobs and paints are var, so reassigning one changes equals and hashCode;
 * don't reassign them while the frame sits in a hash-based set or map.
 */
class DisplayFrame(
  override val timestamp : Long,
  val isKeyFrame : Boolean,
  val viewHierarchy : r9.b,
  override val screenMetadata : h_2,
  val screenWidth : Int,
  val screenHeight : Int,
  private val keyboardHeight : Int,
  private val systemBackgroundColor : Int,
  private val density : Float,
  val isForceStartNewSessionFirstFrame : Boolean,
  val forceStartNewSessionCallback : ((Any?) -> Unit)?,
  val isNewPageFirstFrame : Boolean,
  var commands : List<c9.g_2>,
  val typefaces : List<m9.c_2>,
  var images : List<e9.c_2>,
  var textBlobs : List<b9.b>,
  private val vertices : List<d9.i_2>,
  var paints : List<f9.b>,
  private val paths : List<l9.h_2>,
  private val subDisplayFrames : List<SubDisplayFrame>,
) : EventSource {
  /**
   * Maps width and height to screenWidth and screenHeight, and fills the lists by position: a() to
   * commands, g() to typefaces, b() to images, f() to textBlobs, h() to vertices, c() to paints
   * and d() to paths. Each element of e() is wrapped in its own SubDisplayFrame.
   */
  constructor(
    timestamp : Long,
    isKeyFrame : Boolean,
    viewHierarchy : r9.b,
    screenMetadata : h_2,
    width : Int,
    height : Int,
    keyboardHeight : Int,
    systemBackgroundColor : Int,
    density : Float,
    isForceStartNewSessionFirstFrame : Boolean,
    forceStartNewSessionCallback : ((Any?) -> Unit)?,
    isNewPageFirstFrame : Boolean,
    parseResult : t9.a_2,
  ) : this(
    timestamp,
    isKeyFrame,
    viewHierarchy,
    screenMetadata,
    width,
    height,
    keyboardHeight,
    systemBackgroundColor,
    density,
    isForceStartNewSessionFirstFrame,
    forceStartNewSessionCallback,
    isNewPageFirstFrame,
    parseResult.a(),
    parseResult.g(),
    parseResult.b(),
    parseResult.f(),
    parseResult.h(),
    parseResult.c(),
    parseResult.d(),
    parseResult.e().map { SubDisplayFrame(it) }.toList()
  )

  /**
   * The timestamp is sent as an offset from referenceTimestamp, converted to Double first, so a
   * timestamp of 1500 with reference 1000 gives 500.0. Every list is converted element by element,
   * with sub-frames serialized through their own toProto. The builder calls run in a fixed chain
   * that ends with j().
   */
  fun toProto(referenceTimestamp : Long) : u9.j_2 {
    val displayFrame = u9.j_2.z0()
    return displayFrame.I(timestamp.toDouble() - referenceTimestamp)
      .J(viewHierarchy.h())
      .C(screenMetadata.c())
      .B(screenMetadata.a())
      .F(screenHeight)
      .G(screenWidth)
      .E(keyboardHeight)
      .H(systemBackgroundColor)
      .D(density)
      .t(commands.map { it.a() })
      .z(typefaces.map { it.f() })
      .u(images.map { it.e() })
      .y(textBlobs.map { it.g() })
      .A(vertices.map { it.b() })
      .v(paints.map { it.c() })
      .w(paths.map { it.b() })
      .x(subDisplayFrames.map { it.toProto() })
      .j()
  }

  override fun equals(other : Any?) : Boolean {
    if (this === other) return true
    if (other !is DisplayFrame) return false
    if (timestamp != other.timestamp) return false
    if (isKeyFrame != other.isKeyFrame) return false
    if (viewHierarchy != other.viewHierarchy) return false
    if (screenMetadata != other.screenMetadata) return false
    if (screenWidth != other.screenWidth) return false
    if (screenHeight != other.screenHeight) return false
    if (keyboardHeight != other.keyboardHeight) return false
    if (systemBackgroundColor != other.systemBackgroundColor) return false
    // compareTo is used instead of != so that two NaN densities count as equal, which matches
    // density.hashCode().
    if (density.compareTo(other.density) != 0) return false
    if (isForceStartNewSessionFirstFrame != other.isForceStartNewSessionFirstFrame) return false
    if (forceStartNewSessionCallback != other.forceStartNewSessionCallback) return false
    if (isNewPageFirstFrame != other.isNewPageFirstFrame) return false
    if (commands != other.commands) return false
    if (typefaces != other.typefaces) return false
    if (images != other.images) return false
    if (textBlobs != other.textBlobs) return false
    if (vertices != other.vertices) return false
    if (paints != other.paints) return false
    if (paths != other.paths) return false
    if (subDisplayFrames != other.subDisplayFrames) return false
    return true
  }

  /**
   * Folds the same twenty fields in the same order as equals, multiplying by 31 at each step.
   * Booleans count as 1 or 0 and a null callback counts as 0. Int overflow simply wraps around.
   */
  override fun hashCode() : Int {
    var result = timestamp.hashCode()
    result = 31 * result + (if (isKeyFrame) 1 else 0)
    result = 31 * result + viewHierarchy.hashCode()
    result = 31 * result + screenMetadata.hashCode()
    result = 31 * result + screenWidth
    result = 31 * result + screenHeight
    result = 31 * result + keyboardHeight
    result = 31 * result + systemBackgroundColor
    result = 31 * result + density.hashCode()
    result = 31 * result + (if (isForceStartNewSessionFirstFrame) 1 else 0)
    result = 31 * result + (forceStartNewSessionCallback?.hashCode() ?: 0)
    result = 31 * result + (if (isNewPageFirstFrame) 1 else 0)
    result = 31 * result + commands.hashCode()
    result = 31 * result + typefaces.hashCode()
    result = 31 * result + images.hashCode()
    result = 31 * result + textBlobs.hashCode()
    result = 31 * result + vertices.hashCode()
    result = 31 * result + paints.hashCode()
    result = 31 * result + paths.hashCode()
    result = 31 * result + subDisplayFrames.hashCode()
    return result
  }

  /**
   * Prints every list in full, so the string grows with the frame's content.
   */
  override fun toString() : String {
    return "DisplayFrame(timestamp=$timestamp, isKeyFrame=$isKeyFrame, viewHierarchy=$viewHierarchy, screenMetadata=$screenMetadata, screenWidth=$screenWidth, screenHeight=$screenHeight, keyboardHeight=$keyboardHeight, systemBackgroundColor=$systemBackgroundColor, density=$density, isForceStartNewSessionFirstFrame=$isForceStartNewSessionFirstFrame, forceStartNewSessionCallback=$forceStartNewSessionCallback, isNewPageFirstFrame=$isNewPageFirstFrame, commands=$commands, typefaces=$typefaces, images=$images, textBlobs=$textBlobs, vertices=$vertices, paints=$paints, paths=$paths, subDisplayFrames=$subDisplayFrames)"
  }
}
