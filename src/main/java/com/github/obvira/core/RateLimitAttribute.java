/*
 * Lists four rate-limit attribute kinds as enum constants.
 */
package com.github.obvira.core;

public enum RateLimitAttribute {
  HEADER,
  GROUP,
  NAMED,
  RPS
}
