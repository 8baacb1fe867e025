package com.github.obvira.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to enforce http method by maximum number of api hits `per second`.
 * <br/>
 *
 * Ex,
 * <pre><code>@RateLimit(ratePerSecond = 200D)
 * @GetMapping({ URI })
 * @HystrixCommand(commandKey = "employee-command")
 * public ResponseEntity<Employees> getEmployees() { }</code></pre>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
public @interface RateLimit {

  /**
   * Rate per second.
   *
   * @return Rate per second.
   */
  double ratePerSecond();
}
