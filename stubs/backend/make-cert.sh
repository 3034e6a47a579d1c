#!/usr/bin/env bash
# Makes the certificate of the backend stand-in (backend.Server): a self-signed PKCS12 key store, password changeit,
# whose SAN names every host in stubs/hosts. The server uses it as its key store, the app's run as its trust store.
# Usage: make-cert.sh OUT.p12
set -euo pipefail
out="${1:?usage: make-cert.sh OUT.p12}"
hosts="$(dirname "$0")/../hosts"
san=$(awk 'NF >= 2 && $1 !~ /^#/ { printf "%sdns:%s", (n++ ? "," : ""), $2 }' "$hosts")
mkdir -p "$(dirname "$out")"
rm -f "$out"
keytool -genkeypair -noprompt -storetype PKCS12 -keystore "$out" -storepass changeit -keypass changeit \
    -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=backend stand-in" -ext "SAN=$san"
