/*
 * Exposes a source's name together with its TranslationTextResponse.
 */
package app.source;

import app.translation2.TranslationTextResponse;

public interface SourceInfo {
  String getName();

  TranslationTextResponse getSource();
}
