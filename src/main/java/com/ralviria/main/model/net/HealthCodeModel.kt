/*
 * Maps each string key to a list of HealthCodeItem, so one JSON object of arrays parses straight
 * into it.
 */
package com.ralviria.main.model.net

class HealthCodeModel : HashMap<String, List<HealthCodeItem>>()
