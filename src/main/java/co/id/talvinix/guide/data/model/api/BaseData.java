/*
 * Empty Jackson model type; unknown JSON keys are skipped when reading it.
 */
package co.id.talvinix.guide.data.model.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseData {
}
