/*
 * Wraps a non-null encoding name as a value whose equality, hash and text form all derive from
 * that name alone.
 */
package app.model;

public final class Encoding {
  public final String name;

  public Encoding(String name) {
    if (name == null) {
      throw new NullPointerException("name is null");
    }
    this.name = name;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o instanceof Encoding) {
      Encoding that = (Encoding) o;
      return this.name.equals(that.name);
    }
    return false;
  }

  @Override
  public int hashCode() {
    int hash = 1;
    hash *= 1000003;
    // E.g. the hash is 1000003 XOR name.hashCode(), so equal names give equal hashes.
    hash ^= name.hashCode();
    return hash;
  }

  @Override
  public String toString() {
    return "Encoding{name=\"" + name + "\"}";
  }
}
